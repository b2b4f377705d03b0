package com.amazon.music.inappmessaging.internal.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.amazon.music.inappmessaging.external.IAMWebViewDeeplinkHandler;
import com.amazon.music.inappmessaging.external.IAMWebViewDeeplinkHandlerException;
import com.amazon.music.inappmessaging.external.events.EventType;
import com.amazon.music.inappmessaging.external.events.IAMEventSender;
import com.amazon.music.inappmessaging.internal.model.Splash;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;

/**
 * This class is used as a cache and loading mechanism for InAppMessaging webviews.
 *
 * <p>It is a singleton class that provides a cached webview if one already exists, or loads a new one if not.
 * In case of open loading requests for the same webview, the WebViewManager will let them all know about the
 * loading progress through the returned Observables.
 *
 * <p>WebViews that were already loaded once get cached so that recurrent campaigns don't need to get
 * loaded again every time.
 */
public class IamWebViewManager {

  private static final Logger LOG = LoggerFactory.getLogger(IamWebViewManager.class);

  private static final String ACCESS_COOKIE = "x-amz-access-token=%s;";

  /**
   * Created on the first get() call with that caller's context; contexts passed later are ignored.
   */
  private static IamWebViewManager iamWebViewManager = null;

  /**
   * Keyed by splash.generatedUrl. Only an unfinished entry whose load another URL replaces is
   * removed; others are only marked dismissed, so a dismissed campaign stays hidden until it is
   * loaded as explicit.
   */
  private Map<String, WebViewEntry> webViewMap = new HashMap<>();
  /**
   * Every entry wraps this one WebView, so loading a new URL replaces the page any earlier entry
   * shows.
   */
  private final WebView webView;
  private final Context context;

  private IamWebViewManager(final Context context) {
    this.context = context;
    this.webView = new WebView(context);
  }

  /**
   * Marks the entry failed, so subscribers still queued when onPageFinished runs get onError
   * instead of the WebView. Example message: "WR error: 404 decr: Not Found url: <requestUrl>".
   */
  private void processError(
      final WebView webView,
      final WebViewEntry webViewEntry,
      final int webResourceErrorResponseStatusCode,
      final String webResourceErrorResponseReasonPhase,
      final String requestUrl) {
    webView.stopLoading();
    webViewEntry.isError = true;
    webViewEntry.errorMessage =
        "WR error: "
            + webResourceErrorResponseStatusCode
            + " decr: "
            + webResourceErrorResponseReasonPhase
            + " url: "
            + requestUrl;
  }

  /**
   * Loading about:blank empties the shared WebView. Its onPageFinished finds no map entry for
   * "about:blank" and does nothing.
   */
  private void clearWebViewContent(WebView webview) {
    LOG.debug("clearWebViewContent()");
    webview.loadUrl("about:blank");
    webview.clearHistory();
  }

  /**
   * Keeps the entry so loadWebView can tell a dismissed campaign from one never seen. An unknown
   * URL is a no-op.
   */
  public synchronized void onWebViewDismissed(final String splashPageUrl) {
    WebViewEntry webViewEntry = webViewMap.get(splashPageUrl);
    if (webViewEntry != null) {
      webViewEntry.isDismissed = true;
      if (webViewEntry.webView != null) {
        clearWebViewContent(webViewEntry.webView);
      }
      webViewEntry.webView = null;
      webViewEntry.dismissListener = null;
    }
  }

  public static synchronized IamWebViewManager get(final Context context) {
    if (iamWebViewManager == null) {
      iamWebViewManager = new IamWebViewManager(context);
    }

    return iamWebViewManager;
  }

  /**
   * Loads a splash campaign webview <br>
   * based on loading requests for the same URL the request either: <br>
   * - checks already loaded webviews and returns them directly <br>
   * - adds the webviews to a waiting list to be completely loaded before returning. <br>
   *
   * @param splash the MFAM campaign
   * @param deeplinkHandler that gets called when a deeplink in the webview is clicked
   * @param isExplicitCampaign whether a dismissed campaign should be loaded again
   * @return an Observable to resolve asynchronous requests.
   */
  public Observable<WebView> loadWebView(
      final Splash splash,
      final IAMWebViewDeeplinkHandler deeplinkHandler,
      final boolean isExplicitCampaign) {
    String splashPageUrl = splash.generatedUrl;
    LOG.debug("Splash page URL to render: " + splashPageUrl);

    // Cookies are set before loadUrl so the first page request already carries the token.
    setCookies(splash);

    WebViewEntry webViewEntry = webViewMap.get(splashPageUrl);

    // if a dismissed explicit campaign is invoked, reload the web view; a new webView entry is
    // created.
    if (webViewEntry == null
        || (webViewEntry.isDismissed && isExplicitCampaign)) {
      // A fresh entry replaces any dismissed one. The client is swapped on every load so click
      // events carry this splash's iamRef and handler.
      webView.getSettings().setJavaScriptEnabled(true);
      webView.setWebViewClient(new IamWebViewClient(deeplinkHandler, splash.iamRef));
      webView.setBackgroundColor(Color.TRANSPARENT);

      // An unfinished entry gets no onPageFinished once the shared WebView moves on, so its
      // waiters are failed and the entry is dropped to be loaded again on the next request.
      Iterator<Map.Entry<String, WebViewEntry>> iterator = webViewMap.entrySet().iterator();
      while (iterator.hasNext()) {
        WebViewEntry pendingEntry = iterator.next().getValue();
        if (!pendingEntry.isFinishedLoading && !pendingEntry.isDismissed) {
          for (Subscriber<? super WebView> observer : pendingEntry.subscribers) {
            observer.onError(new WebViewHttpException("Loading replaced by " + splashPageUrl));
          }
          pendingEntry.subscribers.clear();
          iterator.remove();
        }
      }

      webView.loadUrl(splashPageUrl);
      webViewEntry = new WebViewEntry(webView);
      webViewMap.put(splashPageUrl, webViewEntry);
    } else if (webViewEntry.isDismissed) {
      // dismissed non-explicit campaign: do not load the splash page again and do not show any UI
      return Observable.create(
          new Observable.OnSubscribe<WebView>() {
            @Override
            public void call(final Subscriber<? super WebView> subscriber) {
              subscriber.onCompleted();
            }
          });
    }

    // The check runs at subscription, not here. A finished entry emits its WebView at once;
    // otherwise the subscriber waits for onPageFinished. A cached entry that is not dismissed is
    // reused without reloading.
    final WebViewEntry finalWebViewEntry = webViewEntry;
    return Observable.create(
        new Observable.OnSubscribe<WebView>() {
          @Override
          public void call(final Subscriber<? super WebView> subscriber) {
            if (finalWebViewEntry.isFinishedLoading) {
              LOG.debug("Loading finished already, notifying subscriber");
              subscriber.onNext(finalWebViewEntry.webView);
              subscriber.onCompleted();
            } else {
              LOG.debug("Loading not finished, queuing subscriber");
              finalWebViewEntry.subscribers.add(subscriber);
            }
          }
        });
  }

  /**
   * The cookie is scoped to generatedUrl, in the form "x-amz-access-token=<value>;".
   */
  private void setCookies(final Splash splash) {
    CookieManager cookieManager = CookieManager.getInstance();

    // Access token cookie for the splash page
    cookieManager.setCookie(
        splash.generatedUrl, String.format(ACCESS_COOKIE, splash.authTokenProvider.getToken()));
  }

  /**
   * Get WebView based on Url
   *
   * @param splashPageUrl splashPageUrl
   * @return the WebView or null if none has been loaded or it has been dismissed.
   */
  @Nullable
  public WebView getWebView(final String splashPageUrl, final DismissListener dismissListener) {
    // Also stores the caller's listener so dismissals triggered from the page reach the current
    // host.
    WebViewEntry webViewEntry = webViewMap.get(splashPageUrl);
    if (webViewEntry == null || webViewEntry.isDismissed) {
      return null;
    }

    webViewEntry.dismissListener = dismissListener;
    return webViewEntry.webView;
  }

  /**
   * The flag tells the host whether to send CAMPAIGN_DISMISSED and the broadcast itself. The
   * manager always passes false because it handles both already.
   */
  public interface DismissListener {
    void onDismiss(boolean shouldEmitDismissedEvent);
  }

  /**
   * Per-URL load state. subscribers holds waiters until the page finishes; isError is set only by
   * processError.
   */
  private final class WebViewEntry {
    private final List<Subscriber<? super WebView>> subscribers = new ArrayList<>();
    private String errorMessage;
    private boolean isError;
    private boolean isFinishedLoading;
    private boolean isDismissed;
    private DismissListener dismissListener;
    private WebView webView;

    public WebViewEntry(final WebView webView) {
      this.webView = webView;
    }
  }

  private final class IamWebViewClient extends WebViewClient {

    private final IAMWebViewDeeplinkHandler deeplinkHandler;
    private final String iamRef;

    public IamWebViewClient(
        final IAMWebViewDeeplinkHandler deeplinkHandler, final String iamRef) {
      this.deeplinkHandler = deeplinkHandler;
      this.iamRef = iamRef;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
      // Found only when the finished URL equals the generatedUrl key exactly; otherwise no waiter
      // is notified. The list is cleared so each waiter is notified once, and later subscribers
      // take the isFinishedLoading path.
      WebViewEntry webViewEntry = webViewMap.get(url);
      if (webViewEntry != null) {
        webViewEntry.isFinishedLoading = true;

        LOG.debug("Loading finished, notifying {} subscribers", webViewEntry.subscribers.size());
        for (Subscriber observer : webViewEntry.subscribers) {
          if (webViewEntry.isError) {
            observer.onError(new WebViewHttpException(webViewEntry.errorMessage));
          } else {
            observer.onNext(view);
          }

          observer.onCompleted();
        }
        webViewEntry.subscribers.clear();
      }

      super.onPageFinished(view, url);
    }

    /**
     * Called only from Android M on; before that, errors arrive through the older onReceivedError
     * overload below.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedHttpError(
        final WebView view,
        final WebResourceRequest request,
        final WebResourceResponse errorResponse) {
      super.onReceivedHttpError(view, request, errorResponse);

      // process the error if the current subscriber is waiting for this request
      WebViewEntry webViewEntry = webViewMap.get(view.getUrl());
      // if it's not(compare with request url with one attached to webview), it is all other
      // sub-resources
      if (webViewEntry != null
          && view.getUrl() != null
          && request.getUrl() != null
          && view.getUrl().equals(request.getUrl().toString())) {
        processError(
            view,
            webViewEntry,
            errorResponse.getStatusCode(),
            errorResponse.getReasonPhrase(),
            String.valueOf(request.getUrl()));
      }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(
        final WebView view, final WebResourceRequest request, final WebResourceError error) {
      super.onReceivedError(view, request, error);

      // process the error if the current subscriber is waiting for this request
      WebViewEntry webViewEntry = webViewMap.get(view.getUrl());
      if (webViewEntry != null
          && view.getUrl() != null
          && request.getUrl() != null
          &&
      // if it's not(compare with request url with one attached to webview), it is all other
      // sub-resources
      view.getUrl().equals(request.getUrl().toString())) {
        processError(view, webViewEntry, error.getErrorCode(), String.valueOf(error.getDescription()), String.valueOf(request.getUrl()));
      }
    }

    @Override
    public void onReceivedError(
        final WebView view, final int errorCode, final String description, final String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);

      // process the error if the current subscriber is waiting for this request
      WebViewEntry webViewEntry = webViewMap.get(view.getUrl());
      if (webViewEntry != null
          && view.getUrl() != null
          &&
      // if it's not(compare with request url with one attached to webview), it is all other
      // sub-resources
      view.getUrl().equals(failingUrl)) {
        processError(view, webViewEntry, errorCode, description, failingUrl);
      }
    }

    /**
     * In-app Messaging SDK interacts with its web-views through simple URLs.
     *
     * <p>These URL can have the following params: - deeplink: the deeplink to be passed to the app
     * to be handled - dismiss: if a campaign is to be dismissed or not - clickId: an indentifier for
     * unique clicks each link has
     *
     * @param view the WebView
     * @param url the URL to be intercepted and processed if needed
     * @return true if the URL has been processed and needs to be discarded, false if the URL is a usual one to
     * be loaded onto the WebView
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
      // A clickId sends a click event whether or not the URL is then loaded. A non-empty deeplink
      // wins over dismiss. For example, "?deeplink=x&clickId=cta" reports the click, calls the
      // handler, dismisses without a dismissed event and returns true.
      Uri uri = Uri.parse(url);

      String deeplink = uri.getQueryParameter("deeplink");
      String dismiss = uri.getQueryParameter("dismiss");
      String clickId = uri.getQueryParameter("clickId");
      if (clickId != null) {
        IAMEventSender.withType(EventType.CAMPAIGN_CLICK).withIamRef(iamRef).withClickId(clickId)
            .send();
      }

      if (!StringUtils.isEmpty(deeplink)) {
        Uri deeplinkUri = Uri.parse(deeplink);

        try {
          deeplinkHandler.handle(deeplinkUri);
          if (clickId != null) {
            // dismiss splash since link was handled
            dismissView(view, clickId);
          }

          return true;

        } catch (IAMWebViewDeeplinkHandlerException e) {
          // Returning false lets the WebView load the URL itself.
          LOG.error("Could not handle deeplink due to an exception: ", e);
          IAMEventSender.withType(EventType.ERROR_OTHER).withDescription("Could not handle deeplink " + deeplink).send();
          return false;
        }
      } else if ("true".equals(dismiss)) {
        // dismiss must be exactly "true"; any other value falls through to a normal load.
        return dismissView(view, clickId);
      }

      return false;
    }

    /**
     * For every dismissed webview, notify its dismiss listener and broadcast the splash dismissal.
     */
    private boolean dismissView(final WebView view, final String clickId) {
      // A clickId of "cta" sends no dismissed event here; any other, including null, does.
      if (!"cta".equals(clickId)) {
        IAMEventSender.withType(EventType.CAMPAIGN_DISMISSED).withIamRef(iamRef).withClickId(clickId)
            .send();
      }

      LOG.debug("Dismissing webview");
      // getOriginalUrl is the URL first requested, so pages reached by a redirect still match the
      // generatedUrl key.
      WebViewEntry webViewEntry = webViewMap.get(view.getOriginalUrl());
      // No listener means no host has called getWebView, or the listener was cleared on dismissal.
      // Returning false then lets the WebView load the URL normally.
      if (webViewEntry != null && webViewEntry.dismissListener != null) {
        webViewEntry.dismissListener.onDismiss(false);
        context.sendBroadcast(new Intent("splash_dismissed"));
        return true;
      }

      return false;
    }
  }
}
