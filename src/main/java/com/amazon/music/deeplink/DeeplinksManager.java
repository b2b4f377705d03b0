/*
 * Turns incoming deep-link URIs into Destination objects and hands them to the Router, through a
 * single process-wide instance built on the application context. Callers first register a parser
 * with its destination handler, which appends the parser to an ordered list and registers the
 * handler with the Router. handle then strips the one-click query parameter for external links,
 * resolves the URI to a Destination and navigates. Resolution unwraps links matched by
 * checkIfSonarUri through their "U" parameter and starts an attribution request. For hosts matched
 * by checkIfMoveableInkUri it blocks on a redirect lookup, and it ends by asking the first
 * matching parser.
 */
package com.amazon.music.deeplink;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.amazon.music.destination.core.DeeplinkParser;
import com.amazon.music.destination.core.Destination;
import com.amazon.music.router.DestinationHandler;
import com.amazon.music.router.Router;
import com.amazon.music.router.UnknownDestinationException;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DeeplinksManager {

	private static final String TAG = "DeeplinksManager";

	/**
	 * Registration order decides which parser findParser returns when several match.
	 */
	private final List<DeeplinkParser> parsers = new ArrayList<DeeplinkParser>();
	private static final String ONE_CLICK_QUERY_PARAM_KEY_CODE = "oneClickScheduleId";
	private Context context;
	private static DeeplinksManager INSTANCE = null;

	/**
	 * synchronized so that concurrent first calls build only one instance. The context passed on
	 * any later call is ignored.
	 */
	public static synchronized DeeplinksManager get(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new DeeplinksManager(context.getApplicationContext());
		}

		return INSTANCE;
	}

	private DeeplinksManager(Context context) {
		this.context = context.getApplicationContext();
	}
	
	public <T extends Destination> void register(Class<T> type, DestinationHandler<T> destinationHandler,
			DeeplinkParser<T> parser) {
		// Duplicates are detected with List.contains, so the parser's equals decides. A duplicate
		// throws before its handler reaches the Router.
		if (!parsers.contains(parser)) {
			this.parsers.add(parser);
			Router.get(context).register(type, destinationHandler);
		} else {
			throw new IllegalStateException(String.format("%s: Cannot register the same Deeplink parser twice", TAG));
		}
	}
	
	public void handle(Uri uri)
			throws UnknownDeeplinkException, UnknownDestinationException, MalformedURLException, URISyntaxException, UnsupportedEncodingException {
		// Treated as external, so the one-click parameter is removed before resolving.
		handle(uri, null, false);
	}

	public void handle(Uri uri, Runnable onNavigatedCallback)
			throws UnknownDeeplinkException, UnknownDestinationException, MalformedURLException, URISyntaxException, UnsupportedEncodingException {
		handle(uri, onNavigatedCallback, false);
	}

	public void handleInternal(Uri uri)
			throws UnknownDeeplinkException, UnknownDestinationException, MalformedURLException, URISyntaxException, UnsupportedEncodingException {
		// Internal links keep their query untouched, including the one-click parameter.
		handle(uri, null, true);
	}

	public Uri getSanitizedExternalUri(Uri uri) {
		Set<String> queryParams = uri.getQueryParameterNames();
		// Clears the query and rebuilds it, dropping every value of the one-click key and keeping
		// all other values grouped by key. For example, ?a=1&oneClickScheduleId=9&a=2 becomes
		// ?a=1&a=2.
		Uri.Builder uriWithoutOneClickCodeBuilder = uri.buildUpon().clearQuery();
		for (String queryParam : queryParams) {
			if (!ONE_CLICK_QUERY_PARAM_KEY_CODE.equals(queryParam)) {
				for (String value : uri.getQueryParameters(queryParam)) {
					uriWithoutOneClickCodeBuilder.appendQueryParameter(queryParam, value);
				}
			}
		}

		return uriWithoutOneClickCodeBuilder.build();
	}

	public void handle(Uri uri, final Runnable onNavigatedCallback, boolean isInternal)
			throws UnknownDeeplinkException, UnknownDestinationException, MalformedURLException, URISyntaxException, UnsupportedEncodingException {
		if (!isInternal) {
			uri = getSanitizedExternalUri(uri);
		}

		Destination destination = getDestination(uri);

		// The wrapper passes the Router a non-null Runnable even when the caller gave no callback.
		Router.get(this.context).navigateTo(destination, new Runnable() {
			@Override
			public void run() {
				if(onNavigatedCallback != null) {
					onNavigatedCallback.run();
				}
			}
		});
	}
	
	public void handle(Destination destination, final Runnable onNavigatedCallback)
			throws UnknownDeeplinkException, UnknownDestinationException, MalformedURLException, URISyntaxException, UnsupportedEncodingException {

		Router.get(this.context).navigateTo(destination, new Runnable() {
			@Override
			public void run() {
				if(onNavigatedCallback != null) {
					onNavigatedCallback.run();
				}
			}
		});
	}

	/**
	 * Unlike getDestination, this only unwraps the "U" parameter, makes no network call, and
	 * returns the input unchanged when that parameter is absent.
	 */
	public Uri getBaseDeeplinkUrl(Uri uri) {
		String uriString = uri.toString();
		if (checkIfSonarUri(uriString)) {
			String destinationParam = uri.getQueryParameter("U");
			if (destinationParam != null) {
				return Uri.parse(destinationParam);
			}
		}
		return uri;
	}

	public Destination getDestination(Uri uri)
			throws UnknownDeeplinkException, UnknownDestinationException, MalformedURLException, URISyntaxException, UnsupportedEncodingException {

		if (checkIfSonarUri(uri.toString())) {
			MakeSonarAttributionCallTask sonarAttributionTask = new MakeSonarAttributionCallTask();
			// The attribution task's result is never awaited, so its success or failure does not
			// affect navigation.
			sonarAttributionTask.execute(uri.toString());
			String destinationParam = uri.getQueryParameter("U");
			if (destinationParam == null) {
				throw new UnknownDeeplinkException(uri);
			}
			// Unwrapping runs before the next check, so a wrapped link can point at a redirect
			// host that is then resolved too.
			uri = Uri.parse(destinationParam);
		}
		if (checkIfMoveableInkUri(uri.toString())) {
			MakeMoveableInkCallTask moveableInkTask = new MakeMoveableInkCallTask();
			// Runs on the thread pool, and get() blocks this thread until the task returns. The
			// task returns the input URL when no redirect comes back, so only an exception from
			// get() becomes UnknownDeeplinkException.
			moveableInkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uri.toString());
			try {
				uri = moveableInkTask.get();
			} catch (Exception e) {
				throw new UnknownDeeplinkException(uri);
			}
		}
		return findParser(uri).parse(uri);
	}

	private static boolean checkIfSonarUri(String uri) {
		Uri parsed = Uri.parse(uri);
		String path = parsed.getPath();
		// Requires http or https, so a custom-scheme URI with the same path is not unwrapped.
		return isHttpUri(parsed) && path != null && path.contains("/gp/r.html");
	}

	private static boolean checkIfMoveableInkUri(String uri) {
		Uri parsed = Uri.parse(uri);
		String host = parsed.getHost();
		if (!isHttpUri(parsed) || host == null) {
			return false;
		}
		// Lowercased with Locale.ROOT so the match does not depend on the device locale. Requiring
		// the exact host or a dot before the suffix rejects hosts that merely end in the same
		// letters.
		host = host.toLowerCase(java.util.Locale.ROOT);
		return host.equals("mi.amazonmusic.com") || host.endsWith(".mi.amazonmusic.com");
	}

	private static boolean isHttpUri(Uri uri) {
		String scheme = uri.getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	/*
		Matches the path against each parser's regex, or the whole URI against its prefix
	*/
	DeeplinkParser findParser(Uri uri) throws UnknownDeeplinkException {
		// The first parser that matches in list order wins. If none matches, the loop ends and the
		// method throws.
		for (DeeplinkParser parser : parsers) {
			if (uri.getPath().matches(parser.getUrlRegex()) || uri.toString().startsWith(parser.getUrlRegex())) {
				return parser;
			}
		}
		
		throw new UnknownDeeplinkException(uri);
	}
	
	public <T extends Destination> void appendRNParser(Class<T> type, DestinationHandler<T> destinationHandler,
			DeeplinkParser<T> parser) {
			// Unlike register, this adds without a duplicate check. If the same parser is added
			// twice, findParser keeps returning the earlier copy.
			this.parsers.add(parser);
			Router.get(context).register(type, destinationHandler);
	}
}
