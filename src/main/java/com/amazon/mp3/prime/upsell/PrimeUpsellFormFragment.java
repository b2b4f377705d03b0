package com.amazon.mp3.prime.upsell;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.fragment.BaseWebFragment;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.store.html5.bridge.JavascriptBridge;
import com.amazon.mp3.store.html5.bridge.Message;
import com.amazon.mp3.store.html5.map.MAPCookiesCallback;
import com.amazon.mp3.store.html5.map.MAPCookiesUtil;
import com.amazon.mp3.upsellweb.UpsellResultType;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.util.WebViewUtil;
import com.amazon.mp3.web.BasicWebEvent;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.music.validator.ValidatorRegistry;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Webview containing web upsell for Prime.
 **/
public class PrimeUpsellFormFragment extends BaseWebFragment {
    private static final String TAG = PrimeUpsellFormFragment.class.getSimpleName();

    public static final int PRIME_UPSELL_EXTERNAL_BROWSER_REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();

    private static final BasicWebEvent mExplorePrimeMusicWebEvent =
            new BasicWebEvent( PrimeUpsellActivity.UpsellWebEventEnum.EXPLORE_PRIME_MUSIC.name() );
    private static final BasicWebEvent mCustomerUpgradedWebEvent =
            new BasicWebEvent( PrimeUpsellActivity.UpsellWebEventEnum.CUSTOMER_UPGRADED.name() );
    private static final BasicWebEvent mCustomerDeferredWebEvent =
            new BasicWebEvent( PrimeUpsellActivity.UpsellWebEventEnum.CUSTOMER_DEFERRED.name() );
    private static final BasicWebEvent mSignupErrorWebEvent =
            new BasicWebEvent( PrimeUpsellActivity.UpsellWebEventEnum.SIGNUP_ERROR.name() );
    private static final BasicWebEvent mContinueSignUpWebEvent =
            new BasicWebEvent( PrimeUpsellActivity.UpsellWebEventEnum.CONTINUE_TO_SIGN_UP.name() );

    private String mUrl;

    private long mCloudTrackCountJobId = -1L;
    private long mDeviceTrackCountJobId = -1L;
    private long mRefreshPrimeStatusJobId = -1L;
    private boolean mCookiesFetched = false;

    private boolean clearHistory = false;

    /** Reports an error when the page does not respond in time. */
    private final Runnable mBridgeTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Fires 30 seconds after the last navigation unless something cancelled it first.
            Log.warning( TAG, "Error loading FTU webview: Timeout or 404." );
            invokeGeneralErrorCallback();
        }
    };

    /**
     * Factory method for creating a new fragment.
     * @param webTarget - The web target containing the url information
     * @return An instance of {@link PrimeUpsellFormFragment}.
     */
    public static PrimeUpsellFormFragment newInstance(final WebTarget webTarget) {
        PrimeUpsellFormFragment fragment = new PrimeUpsellFormFragment();
        Bundle arguments = new Bundle();
        // This key must match the one read back in getWebTarget.
        arguments.putSerializable( "com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET", webTarget );
        fragment.setArguments( arguments );
        return fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = super.onCreateView( inflater, container, savedInstanceState );
        // mUrl is read here, before onActivityCreated starts the cookie fetch and the jobs that
        // eventually load it.
        mUrl = getWebTarget().getUrl();
        return view;
    }

    /**
     * Gets the WebTarget from the fragment's arguments.
     * @return The WebTarget.
     */
    private WebTarget getWebTarget() {
        WebTarget webTarget = (WebTarget) getArguments().getSerializable( "com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET" );
        if (webTarget == null) {
            throw new IllegalArgumentException( "Cannot start Prime Upsell Form Fragment without a web target" );
        }
        return webTarget;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetch the webview cookies before navigating; loading continues in CookiesCallback.onSuccess.
        Context context = getApplication().getApplicationContext();
        MAPCookiesUtil.fetchCookies( new CookiesCallback(context), true );
        // Setup data dependencies for display upsell based on customer's local content.
        startDataJobsIfNeeded( context );
    }

    /**
     * Loads the webview after a short delay.
     */
    private void loadWebViewAfterDelay() {
        AmazonApplication.getDefaultHandler().postDelayed(new Runnable() {
            // Reads mUrl when the delay ends, so a resetWebTarget in between is honoured.
            @Override
            public void run() { loadWebView( mUrl ); }
        }, 101);
    }

    /**
     * Fetch track counts and refresh prime status via jobs.
     * @param context - The application's context.
     */
    private void startDataJobsIfNeeded(final Context context) {
        // Refresh the prime status every time this page is shown
        mRefreshPrimeStatusJobId = addJob( new RefreshPrimeStatusJob() );

        // Get cloud track count if need be
        Boolean hasCloudTracks = PrimeUpsellSettingsUtil.hasCloudTracks( context );
        if (hasCloudTracks == null) {
            Log.verbose( TAG, "Fetching cloud track count");
            mCloudTrackCountJobId = addJob( new GetCloudTrackCountJob() );
        }

        // Get device track count if need be
        Boolean hasDeviceTracks = PrimeUpsellSettingsUtil.hasDeviceTracks( context );
        if (hasDeviceTracks == null) {
            Log.verbose( TAG, "Fetching device track count" );
            mDeviceTrackCountJobId = addJob( new GetDeviceTrackCountJob() );
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onJobFinished(final long id, final Job job, final int resultCode, final Bundle resultData) {
        super.onJobFinished( id, job, resultCode, resultData );

        // Every finished job clears its id to -1 and retries the load. A result code other than 1
        // leaves the stored flag unset, which jobExecutionErrorsOccurred later reads as an error.
        if (id == mCloudTrackCountJobId) {
            mCloudTrackCountJobId = -1L;
            if (resultCode == 1) {
                int cloudTrackCount = ((GetCloudTrackCountJob) job).getCloudTrackCount();
                PrimeUpsellSettingsUtil.setHasCloudTracks( getApplication().getApplicationContext(), cloudTrackCount > 0 );
            }
        } else if (id == mDeviceTrackCountJobId) {
            mDeviceTrackCountJobId = -1L;
            if (resultCode == 1) {
                long deviceTrackCount = ((GetDeviceTrackCountJob) job).getDeviceTrackCount();
                PrimeUpsellSettingsUtil.setHasDeviceTracks( getApplication().getApplicationContext(), deviceTrackCount > 0 );
            }
        } else if (id == mRefreshPrimeStatusJobId) {
            mRefreshPrimeStatusJobId = -1L;
        }

        loadWebView(mUrl);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initWebView() {
        super.initWebView();
        // The name "hcl" must match the object called by the script injected in onPageFinished.
        mWebView.addJavascriptInterface( new HashChangeListener(), "hcl" );
        mWebView.setOverScrollMode( View.OVER_SCROLL_NEVER );
    }

    /**
     * Loads the given url into the webView once all prerequisites are met.
     * @param url The url to load
     */
    private void loadWebView(final String url) {
        if ( isReadyToLoadWebview() ) {
            if ( jobExecutionErrorsOccurred() ) {
                Log.error( TAG, "An error occurred executing webview jobs, finishing with error.");
                invokeGeneralErrorCallback();
                return;
            }
            // Set the timeout to a "safe" time to avoid "infinite loading".
            mHandler.removeCallbacks( mBridgeTimeoutRunnable );
            mHandler.postDelayed( mBridgeTimeoutRunnable, 30 * DateUtils.SECOND_IN_MILLIS ); // 30 seconds to receive the load event from the page
            Log.debug( TAG, "Webview navigating to %s", url );
            mWebView.loadUrl( url );
        }
    }

    /** Reports a general error to the web event publisher. */
    private void invokeGeneralErrorCallback() {
        mWebEventPublisher.onError(new Exception("invokeGeneralErrorCallback in PrimeUpsellFormFragment called"));
    }

    /**
     * @return True if prerequisites for loading webView are met, else false.
     */
    private boolean isReadyToLoadWebview() {
        // All four gates must hold before navigating: each job id is back to -1 (nothing pending)
        // and cookies have arrived. loadWebView is called from several places, and only the call
        // that finds every gate satisfied actually loads.
        return mCloudTrackCountJobId == -1L &&
               mDeviceTrackCountJobId == -1L &&
               mRefreshPrimeStatusJobId == -1L &&
               mCookiesFetched;
    }

    /**
     * Checks whether track count retrieval errored.
     * @return True, if an error occurred, false otherwise.
     */
    private boolean jobExecutionErrorsOccurred() {
        // A null flag means no track count was ever stored, either because the fetch job failed or
        // because it never ran.
        Boolean isErrored = false;
        Boolean hasCloudTracks = PrimeUpsellSettingsUtil.hasCloudTracks( getActivity() );
        isErrored = isErrored || (hasCloudTracks == null);
        Boolean hasDeviceTracks = PrimeUpsellSettingsUtil.hasDeviceTracks( getActivity() );
        isErrored = isErrored || (hasDeviceTracks == null);
        return isErrored;
    }

    /**
     * Initialize a WebViewClient for capturing user actions on Web Upsell.
     * Decorator over BaseWebFragment method to add onPageFinished functionality.
     * @return a new {@link android.webkit.WebViewClient}
     */
    @Override
    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {

            @Override
            public void onPageFinished(final WebView view, final String url) {

                // after the web target was reset, clear the web history so the user can't navigate back to the previous flow
                if(clearHistory) {
                    mWebView.clearHistory();
                    clearHistory = false;
                }

                // Counts a page view whenever a finished URL contains the splash path.
                if (url.contains("music/prime/splash")) {
                    sendUiPageViewMetric("PrimeUpsellFTU");
                }

                super.onPageFinished( view, url );

                mProgressBar.setVisibility( View.GONE );
                mWebView.setVisibility( View.VISIBLE );
                invokeUrlHashChangeListener(view);
            }

            /**
             * Sets up a Javascript listener for when the URL hash is changed in order to
             * correctly intercept callbacks from the webform.
             *
             * @param webView WebView instance to have an event listener attached to.
             */
            private void invokeUrlHashChangeListener(final WebView webView) {
                // Setup event listener
                webView.loadUrl("javascript:window.onhashchange = function() { hcl.onHashChange(window.location.href) };");
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Returning true stops the WebView from navigating to a URL that was turned into
                // an event; false lets it load normally.
                return handleURLChange(url);
            }

            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                super.onReceivedError( view, errorCode, description, failingUrl );
                Log.error( TAG, "Error %d loading FTU webview", errorCode );
                invokeErrorCallbacks();
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
                invokeErrorCallbacks();
                // The load is cancelled rather than continued, and the error is reported before
                // that.
                handler.cancel();
                Log.warning( TAG, "SSL Error: " + error );
                WebViewUtil.handleSslError( view.getContext(), view.getSettings() );
            }

            /** There was an error loading the page. Stop the timeout and report the error. */
            private void invokeErrorCallbacks() {
                // Clearing the pending timeout keeps the same failure from also being reported as
                // a timeout.
                mHandler.removeCallbacks( mBridgeTimeoutRunnable );
                mWebEventPublisher.onError(
                        new Exception("invokeErrorCallbacks in createWebViewClient in PrimeUpsellFormFragment called")
                );
            }
        };
    }

    @Override
    protected JavascriptBridge createJavascriptBridge() {
        return new JavascriptBridge("FTUJsBridge");
    }

    private class HashChangeListener {
        @JavascriptInterface
        public void onHashChange(String url) {
            // The return value is ignored because a hash change does not navigate away.
            handleURLChange(url);
        }
    }

    private boolean handleURLChange(final String url) {
        // With no publisher or an empty URL nothing is handled, and the WebView goes on with the
        // load.
        if (mWebEventPublisher == null || TextUtils.isEmpty(url) ) {
            return false;
        }
        // Prime-only marketplaces use a separate URL scheme and never reach the checks below.
        if ( AccountDetailUtil.get().isRowPrimeOnlyMarketplace() ) {
            return handleRowPrimeOnlyUrl( url );
        }

        // Checks run in this order, so a URL matching several patterns produces only the first
        // event.
        if (url.contains("#startPlaying")) {
            mHandler.removeCallbacks(mBridgeTimeoutRunnable);

                mWebEventPublisher.onNext(mExplorePrimeMusicWebEvent);

                return true;
        } else if (url.contains("#notnow")) {

            mWebEventPublisher.onNext(mCustomerDeferredWebEvent);
            return true;
        } else if (url.contains("/gp/dmusic/device/mp3/primeftu/thankyou")) {

            if (url.contains("#continue")) {

                mWebEventPublisher.onNext(mCustomerUpgradedWebEvent);
                return true;
            } else if (url.contains("subscribeResult%3DSUCCESS")) {
                // This is a Prime success page; nothing is reported until the user clicks on continue
            } else if (url.contains("cancelledSignUp=1")) {

                mWebEventPublisher.onNext(mCustomerDeferredWebEvent);
                return true;
            } else {

                // Any other thank-you URL counts as a sign-up error.
                mWebEventPublisher.onNext(mSignupErrorWebEvent);
                return true;
            }
        } else if (url.contains("prime/pipeline/signup")) {
            // Signing up for Prime passes through this page. Display a uiClick metric.
            sendUiClickMetric("PrimeFTU");
        }

        // Unmatched URLs, the Prime success page and the sign-up pipeline page all load normally.
        return false;
    }

    private boolean handleRowPrimeOnlyUrl(final String url) {

        if (url.contains("#startPlaying")) {

            mWebEventPublisher.onNext(mExplorePrimeMusicWebEvent);
            return true;
        }

        if (url.contains("#notnow")) {
            sendUiClickMetric( "noThanksPrimeFTU" );

            mWebEventPublisher.onNext(mCustomerDeferredWebEvent);
            return true;
        }

        // The redirect url is passed Base64 encoded.
        final String redirectUrl = Uri.parse( url ).getQueryParameter( "redirectURL" );
        if (TextUtils.isEmpty( redirectUrl )) {
            sendUiClickMetric("noThanksPrimeFTU");

            mWebEventPublisher.onNext(mCustomerDeferredWebEvent);
            return true;
        }

        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which propagates
        // out of this method.
        byte[] decodeRedirectUrl = Base64.decode( redirectUrl, Base64.DEFAULT );
        final String decodedUrl = new String( decodeRedirectUrl, StandardCharsets.UTF_8);
        // A missing redirect counts as deferral (above), but one that decodes to nothing counts as
        // a sign-up error.
        if (TextUtils.isEmpty( decodedUrl )) {

            mWebEventPublisher.onNext(mSignupErrorWebEvent);
            return true;
        }

        final String thankyouFlow = "/gp/dmusic/device/mp3/primeftu/thankyou";
        final String webstoreFlow = "/gp/dmusic/cloudplayer/web";
        if (decodedUrl.contains( thankyouFlow )) {
            // Within the thank-you flow, a CONTINUE marker means the user still has to sign up;
            // without it the customer has upgraded.
            if (decodedUrl.contains( UpsellResultType.CONTINUE.toString() )) {

                mWebEventPublisher.onNext(mContinueSignUpWebEvent);
            } else {

                mWebEventPublisher.onNext(mCustomerUpgradedWebEvent);
            }
            return true;
        }
        if (decodedUrl.contains( webstoreFlow )) {
            sendUiClickMetric("noThanksPrimeFTU");

            mWebEventPublisher.onNext(mCustomerDeferredWebEvent);
            return true;
        }

        // Returning false lets the WebView load the URL itself.
        Log.warning( TAG, "Unable to handle prime-only-ROW Url: " + url );
        return false;
    }

    /**
     * Resets the WebTarget and reloads the webview
     * @param webTarget The new web target
     */
    public void resetWebTarget(@NonNull final WebTarget webTarget){
        // The flag makes the next onPageFinished drop the back stack. The new URL loads now only
        // if the load gates are already met; otherwise the pending load reads the updated mUrl.
        clearHistory = true;
        mUrl = webTarget.getUrl();
        loadWebView(mUrl);
    }

    /**
     * Handle messages from the JS bridge.
     * @param message The message from the bridge
     */
    @Override
    protected void handleMessage(final Message message) {
        switch (message.getType()) {
            case Broadcast :
                // Only Broadcast messages are acted on; other message types are ignored.
                FtuMessageType messageType = FtuMessageType.fromString(message.getName());
                switch (messageType) {
                    case NOT_NOW:
                        mWebEventPublisher.onNext(mCustomerDeferredWebEvent);
                        break;
                    case CONTINUE:
                        mWebEventPublisher.onNext(mCustomerUpgradedWebEvent);
                        break;
                    case START_PLAYING:
                        mWebEventPublisher.onNext(mExplorePrimeMusicWebEvent);
                        break;
                    case EMIT_METRIC:
                        emitMetric(message.getOptions());
                        break;
                    case INITIALIZED:
                        // The page has reported that it is up, so the load timeout is no longer
                        // needed.
                        mHandler.removeCallbacks(mBridgeTimeoutRunnable);
                        break;
                    default:
                        Log.debug( TAG, "Unhandled broadcast from ftu: %s", message.getName());
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Execute asynchronous Purchase region Validation check before loading webview.
     */
    private void executePurchaseCheckAndLoadWebView() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(final Void... params) {
                Log.debug( TAG, "Executing purchase validation" );
                // The validator is queried off the main thread.
                return ValidatorRegistry.getInstance().getValidator( "Purchase" ).isAllowed( true );
            }

            @Override
            protected void onPostExecute(final Boolean isPurchaseAllowed) {
                Log.debug( TAG, "Received purchase validation result:" + isPurchaseAllowed );
                // onPostExecute runs on the main thread. When purchase is not allowed, the host
                // activity is closed, but only if the fragment is still attached.
                if ( isPurchaseAllowed ) {
                    loadWebViewAfterDelay();
                } else {
                    // close activity
                    if ( getActivity() != null ) {
                        getActivity().finish();
                    }
                }
            }
        }.execute();
    }

    /**
     * Take the payload of the metric emit broadcast and call uiClick or uiPageView methods.
     *
     * @param payload The metric payload
     */
    private void emitMetric(final JSONObject payload) {
        try {
            // getString throws JSONException for a missing key. A payload without eventType or
            // identifier, a page view without tag, or a click without ref is therefore logged and
            // dropped. Unknown event types are ignored.
            final String eventType = payload.getString("eventType");
            final String identifier = payload.getString("identifier");

            if ("uiPageView".equals(eventType)) {
                sendUiPageViewMetric(identifier, payload.getString("tag"));
            } else if ("uiClick".equals(eventType)) {
                sendUiClickMetric(identifier, payload.getString("ref"));
            }
        } catch (JSONException e) {
            Log.warning(TAG, "Received broadcast to emit metric, but unable to parse the broadcast: " + payload.toString());
        }
    }

    /**
     * Cookie callback to load webView once cookies are fetched.
     */
    private class CookiesCallback extends MAPCookiesCallback {
        CookiesCallback(final Context context) {
            super( context );
        }

        @Override
        public void onError(final Bundle errorResponse) {
            // On failure mCookiesFetched stays false, so the page is never loaded and only the
            // error is reported.
            super.onError( errorResponse );
            invokeGeneralErrorCallback();
        }

        @Override
        public void onSuccess(final Bundle callbackData) {
            super.onSuccess( callbackData );
            // This is set before the purchase check, so a job finishing during that check can also
            // start the load.
            mCookiesFetched = true;
            executePurchaseCheckAndLoadWebView();
        }
    }
}
