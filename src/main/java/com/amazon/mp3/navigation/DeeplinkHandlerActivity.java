/*
 * Turns an incoming deep-link intent into navigation inside the app, then finishes itself. On
 * create or new intent it resets the per-intent static state and, for a child user, first waits
 * for an asynchronous Hawkfire benefits task. It then routes by sign-in and subscription state,
 * optionally after the bootstrap user observer emits once. Branch links are only flagged on the
 * background handler, and `onStart` resolves them through `BranchManager`. `handleDeeplink` strips
 * a locale segment, records the base URI and referrer in static fields, and sends the user to
 * sign-in, device authorization, the resolved destination or a legacy handler.
 * `FinishActivityTask` and the metric calls later read those same static fields.
 */
package com.amazon.mp3.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.account.signintasks.AddHawkFireBenefitsForChildUser;
import com.amazon.mp3.activity.BootstrapSingletonTask;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.catalog.fragment.VideoLandingPageBrushFragment;
import com.amazon.mp3.client.activity.LauncherActivity;
import com.amazon.mp3.config.AssociateTag;
import com.amazon.mp3.external.api.AmznUriHandler;
import com.amazon.mp3.init.ForegroundLaunchInitializationTask;
import com.amazon.mp3.init.InitializationHandler;
import com.amazon.mp3.library.dialog.BlockChildUserFlowDialog;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.playback.video.VideoUtil;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.mp3.service.error.CirrusError;
import com.amazon.mp3.service.error.CirrusErrorLogger;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.WebViewUtil;
import com.amazon.mp3.util.health.AppHealthUtil;
import com.amazon.music.deeplink.DeeplinksManager;
import com.amazon.music.destination.HomeDestination;
import com.amazon.music.destination.core.Destination;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.functions.Action1;

public class DeeplinkHandlerActivity extends Activity
{
    /**
     * Reported as the landing URI in metrics whenever the requested destination could not be
     * reached.
     */
    public static final Uri DEFAULT_FALLBACK_URI = Uri.parse("https://music.amazon.com/");
    private static final String TAG = DeeplinkHandlerActivity.class.getSimpleName();
    /**
     * These statics are shared by every instance for the whole process, so the last handled intent
     * wins; `FinishActivityTask` reads them after this activity may already be gone.
     */
    private static Uri sDeeplinkUri = null;
    private static Uri sDeeplinkRefererUri = null;
    private static String sBranchLink = null;
    private static boolean sIsAppOpenedFromDeeplink = false;

    /**
     * Set on the background handler when the intent carries a Branch link; `onStart` uses it to
     * decide whether a missing Branch URI needs the home fallback.
     */
    private boolean branchOpenedApp = false;
    /**
     * Starts as `SUBSCRIPTION_NOT_REQUIRED`, which counts as complete, so non-child users are
     * never blocked. For child users, `onIntentReceived` moves it to `SUBSCRIBING` and the
     * listener moves it to `SUBSCRIPTION_SUCCESS` or `SUBSCRIPTION_FAILED_WITH_ERROR`.
     */
    private AddHawkFireBenefitsForChildUser.HawkfireBenefitStatus state = AddHawkFireBenefitsForChildUser.HawkfireBenefitStatus.SUBSCRIPTION_NOT_REQUIRED;

    public static boolean isAppOpenedFromDeeplink() {
        return sIsAppOpenedFromDeeplink;
    }

    public static void appOpenedFromDeeplink() {
        DeeplinkHandlerActivity.sIsAppOpenedFromDeeplink = true;
    }

    public static Uri getDeeplinkUri() {
        return DeeplinkHandlerActivity.sDeeplinkUri;
    }

    public static void setDeeplinkUri(final Uri deeplinkUri) {
        DeeplinkHandlerActivity.sDeeplinkUri = deeplinkUri;
    }

    public static Uri getDeeplinkRefererUri() {
        return DeeplinkHandlerActivity.sDeeplinkRefererUri;
    }

    public static void setDeeplinkRefererUri(final Uri deeplinkRefererUri) {
        DeeplinkHandlerActivity.sDeeplinkRefererUri = deeplinkRefererUri;
    }

    public static String getBranchLink() {
        return DeeplinkHandlerActivity.sBranchLink;
    }

    public static void setBranchLink(final String branchLink) {
        DeeplinkHandlerActivity.sBranchLink = branchLink;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blank_loading_activity);
        final AppHealthUtil appHealthUtil = new AppHealthUtil(PreferenceManager.getDefaultSharedPreferences(this));
        // Starts foreground initialization on its own thread and does not wait for it, so intent
        // handling below runs alongside it.
        new InitializationHandler(new ForegroundLaunchInitializationTask(this, appHealthUtil)).initializeOnNewThread();
        onIntentReceived(getIntent());
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        onIntentReceived(intent);
    }

    private void onIntentReceived(final Intent intent) {
        // Replacing the stored intent matters because `applyHawkFireBenefitsForChildUser` and
        // `sendVideoDeeplinkBroadcast` read `getIntent()` rather than the parameter.
        setIntent(intent);

        // Make sure these values are reset every time the activity receives an intent.
        setDeeplinkRefererUri(null);
        setBranchLink(null);
        // The flag is set and never cleared here, so once any intent arrives
        // `isAppOpenedFromDeeplink` stays true for the process.
        DeeplinkHandlerActivity.appOpenedFromDeeplink();

        final Uri uri = intent.getData();
        MetricsLogger.sendDeeplinkIntentReceivedFlexEvent(uri,
                PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.LOLLIPOP_MR1) ? getReferrer() : null, false);

        Log.verbose(TAG, "Activity was launched with this URI in the intent:"
                + " %s." + "This may not be the final URI that we navigate to.", uri.toString());

        // Sets SUBSCRIBING before the async call. The listener then runs handleNewNonNullIntent
        // with the final state.
        if (ChildUserUtil.INSTANCE.isChildUser(this)) {
            Log.verbose(TAG, "Applying hawkfire benefits for child user");
            state = AddHawkFireBenefitsForChildUser.HawkfireBenefitStatus.SUBSCRIBING;
            applyHawkFireBenefitsForChildUser();
        } else {
            handleNewNonNullIntent(uri, false);
        }
    }

    /**
     * Three routes. Signed in with a completed or unneeded subscription waits for bootstrap first.
     * A failed child subscription shows the blocking dialog. Anything else, such as a signed-out
     * user, goes straight to `handleUri`, and `handleDeeplink` later sends it to sign-in.
     */
    private void handleNewNonNullIntent(Uri uri, boolean accountFull) {
        if (AccountCredentialUtil.get(getApplicationContext()).isSignInComplete() && isHawkfireSubscriptionCompletedForChildUser()) {
            bootstrapHandleUri(uri);
        } else if (state == AddHawkFireBenefitsForChildUser.HawkfireBenefitStatus.SUBSCRIPTION_FAILED_WITH_ERROR) {
            showCannotProceedDialog(accountFull);
        } else {
            handleUri(uri);
        }
    }

    private void showCannotProceedDialog(boolean accountFull) {
        Intent dialogIntent = new Intent(this, BlockChildUserFlowDialog.class);
        // `accountFull` comes from the failure callback, so the dialog can tell a full account
        // apart from other errors.
        dialogIntent.putExtra("accountFull", accountFull);
        startActivity(dialogIntent);
        finish();
    }

    private void bootstrapHandleUri(Uri uri) {
        // `take(1)` keeps only the first emission, so the URI is handled once per call even if the
        // observer emits again. An error is only logged, which leaves this activity showing the
        // loading layout.
        BootstrapSingletonTask.get().registerUserObserver()
                .take(1)
                .subscribe(
                        s -> handleUri(uri),
                        e -> Log.warning(TAG, "BootstrapSingletonTask error: " + e.getMessage())
                );
    }

    private void handleUri(final Uri uri) {
        // Branch links are only marked here; the URI is resolved through Branch in onStart().
        AmazonApplication.getBackgroundHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                if (isBranchLink(uri)) {
                    branchOpenedApp = true;
                } else {
                    handleDeeplink(uri);
                }
            }
        });
    }

    /***
     * Handles the URI resolved from Branch's referring parameters, if any.
     */
    @Override
    public void onStart() {
        super.onStart();
        // A URI emitted by Branch is handled like any other deep link. A
        // `BranchReturnedNoUriException` only leads to navigation when `branchOpenedApp` says this
        // intent was a Branch link; other errors are ignored.
        new BranchManager().getUriFromBranchReferringParameters(this).subscribe(
                new Action1<Uri>() {
                    @Override
                    public void call(final Uri uri) {
                        Log.debug(TAG, "Retrieved deep link URI from Branch. URI: " + uri.toString());
                        handleDeeplink(uri);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof BranchManager.BranchReturnedNoUriException) {
                            Log.debug(TAG, "Branch returned no Uri for this session. This is NOT an error if " +
                                    "(Case 1) The app was already installed at the time of deep link click and " +
                                    "the device is OS >=Android M (a common case) or (Case 2) There are multiple devices that " +
                                    "click a Branch link on the same WiFi network (a rare case). Note: if you want to confirm that (Case 2)" +
                                    " is happening, you must connect to a 3G hotspot and try again. If you still get this message with the 3G hotspot and " +
                                    "(Case 1) does not apply, then this is a true error. Contact Branch.io representatives for support." +
                                    "Message : %s", throwable.getMessage());
                            if (branchOpenedApp) {
                                Log.error(TAG, "Branch opened app but did not return a URI for us to handle. This should not happen." +
                                        " Contact Branch.io" +
                                        "representatives for support. Falling back to default url.");
                                // Without this fallback a Branch-launched activity with no URI
                                // would never navigate or finish.
                                handleDeeplink(Uri.parse("https://music.amazon.com"));
                            }
                        }
                    }
                }
        );
    }

    /**
     * Strips a leading two-letter dash two-letter locale segment from the path. For example, a
     * path of /en-us/home has length 11, so substring(6) keeps /home. Paths /en-us and /en-us/
     * both become /. Any other path is rebuilt unchanged.
     */
    static Uri removeLocaleParamIfAny(@NonNull final Uri uri) {
        Uri.Builder modifiedUri = uri.buildUpon();
        List<String> pathSegments = uri.getPathSegments();
        //for amznmusic://<MARKETPLACE>/home
        if (!pathSegments.isEmpty() && pathSegments.get(0).matches("[A-Za-z]{2}-[A-Za-z]{2}")) {
            String path;
            // The locale segment with its leading slash is exactly six characters, so seven or
            // more means something follows it.
            if (uri.getPath().length() >= 7) {
                //path after the locale segment
                path = uri.getPath().substring(6);
            } else {
                //locale only, no path
                path = "/";
            }
            modifiedUri.path(path);
            modifiedUri.encodedPath(path);
        }
        return modifiedUri.build();
    }

    private void handleDeeplink(final Uri uri) {
        final Uri modifiedUri = DeeplinkHandlerActivity.removeLocaleParamIfAny(uri);

        this.setDebugLoggingModeIfApplicable(modifiedUri);

        // Set the associate tag if there is one.
        AssociateTag.getInstance(this).setAssociateTagFromDeeplink(modifiedUri);

        // Get the referrer too
        Uri refererUri = null;
        if (PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.LOLLIPOP_MR1)) {
            refererUri = getReferrer();
        }
        // A referrer already stored in the static field overrides the one reported by the
        // platform.
        if (DeeplinkHandlerActivity.getDeeplinkRefererUri() != null) {
            refererUri = DeeplinkHandlerActivity.getDeeplinkRefererUri();
        }

        // The base URL, not the locale-stripped URI, is what metrics and `FinishActivityTask`
        // later report as the requested deep link.
        final Uri baseDeeplinkUri = DeeplinksManager.get(this).getBaseDeeplinkUrl(modifiedUri);
        DeeplinkHandlerActivity.setDeeplinkUri(baseDeeplinkUri);
        DeeplinkHandlerActivity.setDeeplinkRefererUri(refererUri);

        MetricsLogger.sendDeeplinkInteractionEvent(baseDeeplinkUri, baseDeeplinkUri, refererUri, "deeplinkInvoked", DeeplinkHandlerActivity.getBranchLink());

        // Handle the URL
        final boolean isAnonymousUser = !AccountCredentialUtil.get(this).isSignInComplete();
        final boolean isUnauthorizedPrimeUser = !DeviceAuthorizationManager.getInstance().isAuthorized();

        // Signed-out or unauthorized users go to `LauncherActivity` with the URI as an extra, so
        // navigation resumes there after sign-in.
        if (isAnonymousUser || isUnauthorizedPrimeUser) {
            // We set the destination to be where the user gets redirected after sign in.
            this.startActivityWithIntentUri(LauncherActivity.class, modifiedUri);
        } else {
            // This must be run on the background thread.
            if (!DeviceAuthorizationManager.getInstance().isAuthorized()) {
                // In this branch the device is already authorized, so the inner check is false and
                // the helper runs directly.
                AmazonApplication.getBackgroundHandler().postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        // A non-null intent means an authorization web flow must come first, so
                        // this activity hands over and finishes without navigating.
                        final Intent deviceAuthorizationIntent = WebViewUtil.getDeviceAuthorizationIntent(getApplicationContext());
                        if (deviceAuthorizationIntent != null) {
                            startActivity(deviceAuthorizationIntent);
                            if (!isFinishing()) {
                                finish();
                            }
                        } else {
                            handleDeepLinkHelper(DeeplinkHandlerActivity.this, modifiedUri);
                        }
                    }
                });
            } else {
                handleDeepLinkHelper(DeeplinkHandlerActivity.this, modifiedUri);
            }
        }
    }

    private void handleDeepLinkHelper(DeeplinkHandlerActivity activity,Uri modifiedUri){

        // Bails out if the activity was finished in the meantime, for example by an earlier
        // hand-off, so no second navigation starts.
        if (activity.isFinishing()) {
            return;
        }

        // Starts a sync with one of two values, chosen by whether remote content can be synced.
        SyncService.startSync(this, AccountDetailUtil.get().canSyncRemoteContent() ? 2 : 34);
        try {

            final DeeplinksManager manager = DeeplinksManager.get(activity);
            Log.verbose(TAG, "Navigating to deeplink: %s", modifiedUri.toString());
            // The sanitized URI, not `modifiedUri`, is resolved into a `Destination`. Any
            // exception from sanitizing, resolving or handling falls into the catch below.
            final Uri sanitizedExternalUri = manager.getSanitizedExternalUri(modifiedUri);
            final Destination destination = manager.getDestination(sanitizedExternalUri);
            // Child users never reach a destination marked child-inappropriate; they land on home
            // instead.
            if (destination.isChildInappropriate() && ChildUserUtil.INSTANCE.isChildUser(getApplicationContext())) {
                handleDeeplinkForChildUser();
            } else {
                // `FinishActivityTask` is the completion callback: it records the landing metric
                // and closes this activity.
                manager.handle(destination, new FinishActivityTask( this, destination));
            }
        } catch ( Exception e ) {
            if (ChildUserUtil.INSTANCE.isChildUser(getApplicationContext())) {
                handleDeeplinkForChildUser();
            } else {
                // Returns -1 when a legacy intent was started and 0 when no legacy handler
                // matched.
                int result = this.handleAmznLegacyUri(modifiedUri);

                // Only fallback to home if the new deep link handler has encountered an exception and
                // there are no compatible legacy deep link handlers.
                if (result == 0) {
                    Log.error(TAG, "Couldn't match uri with legacy uri handlers: %s. Going to home.", modifiedUri.toString());

                    final Context context = getApplicationContext();
                    final Intent homeIntent = PrimeActivityFactory.getHomeIntent(context);
                    // The application context is not an activity, so Android requires
                    // `FLAG_ACTIVITY_NEW_TASK` to start an activity from it.
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(homeIntent);
                }

                // The landing metric uses the fallback URI whether or not a legacy handler
                // matched, since the new handler failed either way.
                MetricsLogger.sendDeeplinkInteractionEvent(DeeplinkHandlerActivity.DEFAULT_FALLBACK_URI,
                        DeeplinkHandlerActivity.getDeeplinkUri(),
                        DeeplinkHandlerActivity.getDeeplinkRefererUri(),
                        "deeplinkLanding",
                        DeeplinkHandlerActivity.getBranchLink());
            }
        }
    }

    public void handleDeeplinkForChildUser() {
        // An all-null `HomeDestination` asks for the plain home screen.
        final Intent modifiedHomeIntent = new HomeDestinationHandler().getIntent(
                getApplicationContext(),
                new HomeDestination(null, null, null, null)
        );
        modifiedHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); // keeps the launched home activity out of the history stack
        modifiedHomeIntent.putExtra("unavailableDeeplinkForChildUser", true); // to show toast message in the home screen
        startActivity(modifiedHomeIntent);
        finish();
    }

    public void startActivityWithIntentUri(final Class activityClass, final Uri uri) {
        final Intent intent = new Intent(getApplicationContext(), activityClass);
        intent.putExtra("com.amazon.mp3.extra.EXTERNAL_URI", uri.toString());
        // `CLEAR_TASK` together with `NEW_TASK` discards the existing task, so back navigation
        // cannot return to screens from before sign-in.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private boolean isBranchLink(final Uri uri) {
        // Only the `amznmp3` scheme with a `link_click_id` query parameter counts, so links of
        // other schemes are handled directly even if they carry that parameter.
        return "amznmp3".equals(uri.getScheme()) && uri.getQueryParameter("link_click_id") != null;
    }

    private int handleAmznLegacyUri(final Uri uri) {
        Log.debug(TAG, "Handling legacy deeplink %s", uri.toString());
        final Intent intent = AmznUriHandler.uriToIntent(this,
                uri,
                AmazonApplication.getCapabilities().shouldCloudBeSupported(),
                AmazonApplication.getCapabilities().isStoreSupported());
        // A null intent means the URI matched none of the legacy patterns for the current cloud
        // and store capabilities; that case is logged as a partner API error.
        if (intent != null) {
            // Marks the started screen as launched from outside the app.
            intent.putExtra("com.amazon.mp3.launch.EXTERNAL", true);
            this.startActivity(intent);
            return -1;
        } else {
            final String errorMsg = uri.toString();
            CirrusErrorLogger.getInstance().log(CirrusError.PARTNER_API_ERROR, errorMsg);
            return 0;
        }
    }

    private void setDebugLoggingModeIfApplicable(final Uri uri) {
        // A missing `debug` parameter leaves logging as it was. Any value other than the exact
        // string "true", such as "TRUE" or "1", turns non-critical logging off.
        final String param = uri.getQueryParameter("debug");
        if (param == null) {
            return;
        }
        final boolean enableDebugLogging = "true".equals(param);
        this.setDebugLoggingEnabled(enableDebugLogging);
    }

    private void setDebugLoggingEnabled(final boolean be_enabled) {
        Log.setNonCriticalLoggingEnabled(be_enabled);
        final String logMessage = String.format("Debug logging has been turned %s.",
                (be_enabled ? "on" : "off"));
        Log.info(TAG, logMessage);
    }

    /**
     * Sends the video deeplink broadcast unless the user is a child user.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Child users get no video broadcast, matching the blocking of child-inappropriate
        // destinations elsewhere.
        if (ChildUserUtil.INSTANCE.isChildUser(getApplicationContext())) {
            return;
        }

        sendVideoDeeplinkBroadcast();
    }

    private void sendVideoDeeplinkBroadcast() {
        final Intent intent = this.getIntent();
        final Uri uri = intent.getData();

        // Check whether the deeplink points to a video
        if (uri.getEncodedPath().contains("videos")) {
            final VideoUtil videoUtil = VideoUtil.INSTANCE;
            final Intent deeplinkIntent = new Intent("com.amazon.mp3.util.handleVideoDeeplink");
            deeplinkIntent.putExtra("com.amazon.mp3.util.videoDeeplink", uri.getLastPathSegment()); // ASIN: last segment in the uri path
            deeplinkIntent.putExtra("com.amazon.mp3.fragment.extra", VideoLandingPageBrushFragment.class.getSimpleName());

            final String marketRef = intent.getStringExtra("market_referrer");
            // `ref` and `tag` values are copied from the market referrer string only when that
            // extra is present.
            if (intent.getExtras() != null && marketRef != null) {
                String ref = getDeeplinkParameterFromMarketRef(marketRef, "ref=");
                if (ref != null) {
                    deeplinkIntent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), ref);
                }

                String associateTag = getDeeplinkParameterFromMarketRef(marketRef, "tag=");
                if (associateTag != null) {
                    deeplinkIntent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), associateTag);
                }
            }

            LocalBroadcastManager.getInstance(this).sendBroadcast(deeplinkIntent);
        }
    }

    /**
     * Returns the text after the first occurrence of `parameter` up to the next `&` or the end.
     * For example, "a=1&ref=xyz&tag=t" with "ref=" splits into "a=1&" and "xyz&tag=t"; `&` is at
     * index 3, so the result is "xyz". `split` treats `parameter` as a regular expression, which
     * works for "ref=" and "tag=" because they contain no special characters.
     */
    protected static String getDeeplinkParameterFromMarketRef(final String marketRef, final String parameter) {
        if (marketRef.contains(parameter)) {
            final String[] param = marketRef.split(parameter);
            final int paramEnd = (param[1].indexOf('&') != -1) ? param[1].indexOf('&') : param[1].length();
            return param[1].substring(0, paramEnd);
        } else {
            return null;
        }
    }

    /**
     * Adds HawkFire benefits to a child user so that deeplinks can be opened.
     */
    private void applyHawkFireBenefitsForChildUser() {
        // Reads the current intent's data at call time; the listener reuses that same URI once the
        // async task reports back.
        final Uri uri = getIntent().getData();
        new AddHawkFireBenefitsForChildUser(this, new AddHawkFireBenefitsForChildUser.AddHawkFireListener() {
            @Override
            public void onFailure(boolean accountFull) {
                Log.error(TAG, "Adding Hawkfire benefits to child user failed.");
                // The state is updated before `handleNewNonNullIntent` so that its routing sees
                // the final outcome instead of `SUBSCRIBING`.
                state = AddHawkFireBenefitsForChildUser.HawkfireBenefitStatus.SUBSCRIPTION_FAILED_WITH_ERROR;
                handleNewNonNullIntent(uri, accountFull);
            }

            @Override
            public void onSuccess() {
                Log.verbose(TAG, "Hawkfire benefits applied successfully to child user.");
                state = AddHawkFireBenefitsForChildUser.HawkfireBenefitStatus.SUBSCRIPTION_SUCCESS;
                handleNewNonNullIntent(uri, false);
            }
        }).execute();
    }

    /**
     * True only for `SUBSCRIPTION_NOT_REQUIRED` or `SUBSCRIPTION_SUCCESS`; `SUBSCRIBING` and
     * `SUBSCRIPTION_FAILED_WITH_ERROR` both return false.
     */
    private boolean isHawkfireSubscriptionCompletedForChildUser() {
        if (state == AddHawkFireBenefitsForChildUser.HawkfireBenefitStatus.SUBSCRIPTION_NOT_REQUIRED) {
            return true;
        } else return state == AddHawkFireBenefitsForChildUser.HawkfireBenefitStatus.SUBSCRIPTION_SUCCESS;
    }

    /**
     * Run by `DeeplinksManager` when handling completes. It is static and holds the activity only
     * weakly, so a pending task does not keep a destroyed activity alive.
     */
    static class FinishActivityTask implements Runnable {
        private WeakReference<Activity> weakReference;
        private Destination destination;

        FinishActivityTask(final Activity activity, final Destination destination) {
            this.weakReference = new WeakReference<Activity>(activity);
            this.destination = destination;
        }

        @Override
        public void run() {
            // A successful destination is reported as landing on the requested URI; otherwise the
            // landing URI is `DEFAULT_FALLBACK_URI`.
            if (this.destination.isSuccess()) {
                MetricsLogger.sendDeeplinkInteractionEvent(DeeplinkHandlerActivity.getDeeplinkUri(),
                        DeeplinkHandlerActivity.getDeeplinkUri(),
                        DeeplinkHandlerActivity.getDeeplinkRefererUri(),
                        "deeplinkLanding",
                        DeeplinkHandlerActivity.getBranchLink());
            } else {
                MetricsLogger.sendDeeplinkInteractionEvent(DeeplinkHandlerActivity.DEFAULT_FALLBACK_URI,
                        DeeplinkHandlerActivity.getDeeplinkUri(),
                        DeeplinkHandlerActivity.getDeeplinkRefererUri(),
                        "deeplinkLanding",
                        DeeplinkHandlerActivity.getBranchLink());
            }

            if (this.weakReference != null) {
                final Activity activity = this.weakReference.get();
                // The activity may already be collected or finishing by the time this runs; in
                // either case nothing more is done.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
