/*
 * Drives an activity's embedded WebView through a nonce job, a page load and an account-details
 * job, and reports the outcome as the activity result. onCreate configures the WebView, and
 * onSessionConnected queues the nonce job through the OnWebViewtMgmt callback. When that job
 * succeeds, the callback's URL is loaded, but only if it passes the https and domain check. Page
 * events go back to the callback; a clean finish also goes to WebViewUtil.processPageFinished,
 * whose done result queues the account job. That job's completion sets RESULT_OK or
 * RESULT_CANCELED and finishes the activity. Job ids, a token-failure counter and a timeout timer
 * started from page script are state shared by these steps.
 */
package com.amazon.mp3.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.DiscoverCustomerHomeJob;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.library.job.CirrusGenerateNonce;
import com.amazon.mp3.net.cirrus.BlueMoonExceptionsUtil;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.service.job.Job;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class WebViewMgmt {
    private static final String TAG = "BlueMoon_WebViewMgmt";

    // time out web view
    private static final int WEBVIEW_TIME_OUT = 30000;

    private final OnWebViewtMgmt mOnWebViewMgmt;
    private final Activity mActivity;

    /**
     * Ids of the jobs in flight, with -1 meaning none. The start methods queue a job only while
     * the id is -1, and onJobFinished matches on these ids and resets them to -1.
     */
    private long mAccountDetailsJobId = -1;
    private long mGenerateNonceJobId = -1;
    /**
     * Counts token failures from both the nonce job and WebViewUtil TOKEN errors and is never
     * reset, so the second failure of either kind ends the retries.
     */
    private int mNumberTimesTokenInvalid = 0;
    /**
     * Set by onReceivedError and never cleared; after that, every onPageFinished callback is
     * ignored.
     */
    private boolean mErrorLoadingURL = false;
    private String mComponentName = null;
    /**
     * Together with mWebViewTimeOutRunnable, holds the timer state that didWebViewTimeOut reads.
     * Started with a runnable means a timeout is pending; started without one means it has fired.
     */
    private boolean mWebViewTimeOutStarted = false;
    private Runnable mWebViewTimeOutRunnable = null;
    private final Handler mHandler = AmazonApplication.getDefaultHandler();
    private WebView mWebView;

    /**
     * Hooks the host activity supplies. onGetWebViewId names the WebView to drive, onGetUrl the
     * page to load, and onAddJob queues a job and returns its id (-1 when none was queued).
     * onFinishActivity decides whether to finish once the account job is done.
     */
    public interface OnWebViewtMgmt {
        void onStartGenerateNonceJob();
        void onStopGenerateNonceJob();
        void onStartAccountDetailsJob();
        void onStopAccountDetailsJob();
        void onAboutToLoadUrl();
        void onPageStarted(WebView webView, String urlStr, Bitmap favicon);
        void onPageFinished(WebView webView, String urlStr);
        void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);
        void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError error);
        void onPageFinishedResultOk();
        boolean onPageFinishedResultCancel();
        String onGetUrl();
        long onAddJob(Job job);
        int onGetWebViewId();
        boolean onFinishActivity();
    }

    /**
     * Without an activity, the component name falls back to a fixed label, which is used only in
     * log lines.
     */
    public WebViewMgmt(OnWebViewtMgmt onWebViewMgmtInf, Activity activity) {
        mOnWebViewMgmt = onWebViewMgmtInf;
        mActivity = activity;
        if (mActivity != null) {
            mComponentName = mActivity.getComponentName().toShortString();
        } else {
            mComponentName = "UnknownComponent";
        }
    }

    private String getComponentName() {
        return mComponentName;
    }

    public void onCreate(Bundle savedInstanceState) {
        initializeWebView();
    }

    public void onPostCreate(Bundle savedInstanceState) {}

    public void onResume() {}

    public void onPause() {}

    /**
     * Starts the load sequence: the URL is loaded only after the nonce job reports success in
     * onJobFinished.
     */
    public void onSessionConnected(long connectedTime) {
        startGenerateNonceJob();
    }

    public void onTrimMemory(int level) {
        if (mWebView != null) {
            Log.info(TAG, "On trim memory called %d", level);
            mWebView.freeMemory();
        }
    }

    /**
     * Routes on the job id, and a job matching neither tracked id is ignored. The account branch
     * sets the activity result and finishes; the nonce branch retries once on failure and
     * otherwise loads the URL.
     */
    public void onJobFinished(long jobId, Job job, int status, Bundle resultData)
    {
        if (mAccountDetailsJobId == jobId) {
            Log.debug(TAG, "onJobFinished(%s): get account details job finished", getComponentName());
            mAccountDetailsJobId = -1;

            // remove blue moon exception flag
            BlueMoonExceptionsUtil.disableSelectedBlueMoonException(mActivity);

            Log.debug(TAG, "onJobFinished(%s): account valdation is %s and device authorization is %s", getComponentName(),
                    WebViewUtil.isAccountValidationValid(mActivity), DeviceAuthorizationManager.getInstance().isAuthorized());

            // Finishing is the default when there is no callback; with a callback,
            // onFinishActivity decides.
            boolean shouldFinish = true;
            if (mOnWebViewMgmt != null) {
                mOnWebViewMgmt.onStopAccountDetailsJob();
                shouldFinish = mOnWebViewMgmt.onFinishActivity();
            }

            if (shouldFinish) {
                if (!WebViewUtil.isAccountValidationValid(mActivity)) {
                    Log.debug(TAG, "onJobFinished(%s): show library device", getComponentName());
                    mActivity.setResult(Activity.RESULT_CANCELED);
                } else {
                    mActivity.setResult(Activity.RESULT_OK);
                }

                mActivity.finish();
            }
        } else if (mGenerateNonceJobId == jobId) {
            Log.debug(TAG, "onJobFinished(%s): show library device", getComponentName());
            mGenerateNonceJobId = -1;

            Log.debug(TAG, "onJobFinished: generate nonce job finished");
            // Any status other than 1 counts as a failure. On the first failure the counter goes
            // from 0 to 1 and the job is queued again. On the second it reaches 2, and
            // RESULT_WEBVIEW_MAX_TOKEN_REQUESTED is set with its dialog.
            if (status != 1) {
                Log.debug(TAG, "onJobFinished(%s): generate nonce max requeted", getComponentName());
                mNumberTimesTokenInvalid++;
                if (mNumberTimesTokenInvalid >= 2) {
                    Log.debug(TAG, "onJobFinished(%s): generate nonce max requeted", getComponentName());
                    setResult(WebViewUtil.RESULT_WEBVIEW_MAX_TOKEN_REQUESTED);
                    showErrorDialog(WebViewUtil.RESULT_WEBVIEW_MAX_TOKEN_REQUESTED);
                } else {
                    Log.debug(TAG, "onJobFinished(%s): generate nonce again", getComponentName());
                    startGenerateNonceJob();
                }
            } else if (mOnWebViewMgmt != null) {
                mOnWebViewMgmt.onStopGenerateNonceJob();
                mOnWebViewMgmt.onAboutToLoadUrl();

                String urlStr = mOnWebViewMgmt.onGetUrl();
                // A URL that fails the check is never loaded. The redirection error dialog is
                // shown instead, or the activity finishes if no dialog comes back.
                if (checkDomainRestriction(urlStr)) {
                    Log.debug(TAG, "onJobFinished(%s): start loading urlStr", getComponentName());
                    Log.debugBuildOnly(TAG, "%s", urlStr);
                    mWebView.loadUrl(urlStr);
                } else {
                    Dialog dialog = createRedirectionError(mActivity);
                    if (dialog == null) {
                        mActivity.finish();
                    } else {
                        dialog.show();
                    }
                }
            }
        }
    }

    @VisibleForTesting(otherwise = 2)
    public boolean checkDomainRestriction(final String urlStr) {
        if (urlStr != null) {
            try {
                URL url = new URL(urlStr);
                if (!"https".equalsIgnoreCase(url.getProtocol())) {
                    return false;
                }

                String host = url.getHost();
                if (host == null || host.isEmpty()) {
                    return false;
                }

                String webViewHost = Environment.WEBVIEW.get().toHost();
                if (webViewHost != null
                        && (host.equalsIgnoreCase(webViewHost) || webViewHost.equalsIgnoreCase(url.getAuthority()))) {
                    return true;
                }

                for (String supportedDomain : EndpointsProvider.get().getSupportedDomains()) {
                    if (isHostInDomain(host, supportedDomain)) {
                        return true;
                    }
                }

            } catch (MalformedURLException ex) {
                Log.debug(TAG, "checkDomainRestriction(%s): URL thrown MalformedURLException", getComponentName());
            }
        }

        return false;
    }

    /**
     * Case-insensitive suffix match at a label boundary. With a leading dot, .example.com matches
     * a.example.com and example.com itself. Without it, example.com matches example.com and
     * b.example.com but not badexample.com, because the suffix must begin with a dot.
     */
    private static boolean isHostInDomain(final String host, final String domain) {
        if (domain == null || domain.isEmpty()) {
            return false;
        }
        String lowerHost = host.toLowerCase(Locale.US);
        String lowerDomain = domain.toLowerCase(Locale.US);
        if (lowerDomain.startsWith(".")) {
            return lowerHost.endsWith(lowerDomain) || lowerHost.equals(lowerDomain.substring(1));
        }
        return lowerHost.equals(lowerDomain) || lowerHost.endsWith("." + lowerDomain);
    }

    /**
     * Reads the timer and also stops it. A pending timeout is removed and false is returned, and
     * an unstarted timer also gives false. A started timer whose runnable has already cleared
     * itself gives true, and callers use that to skip an error the timeout has already reported.
     */
    private boolean didWebViewTimeOut() {
        boolean didTimeOut = false;
        if (!mWebViewTimeOutStarted) {
            Log.debug(TAG, "didWebViewTimeOut(): the webview timeout timer was never started");
        } else {
            if (mWebViewTimeOutRunnable != null) {
                Log.debug(TAG, "didWebViewTimeOut(): stopping the webview timeout timer");
                mHandler.removeCallbacks(mWebViewTimeOutRunnable);
                mWebViewTimeOutStarted = false;
                mWebViewTimeOutRunnable = null;
            } else {
                Log.error(TAG, "didWebViewTimeOut(): the webview timed out");
                didTimeOut = true;
            }
        }
        return didTimeOut;
    }

    /**
     * Exposed to page script as amznBlueMoon. Calls arrive on the WebView's JavaScript thread
     * rather than the UI thread, so the timer setup is posted to mHandler instead of being done
     * inline.
     */
    private class Injectable {
        @JavascriptInterface
        public void startTimeoutEvent() {
            Log.debug(TAG, "JS called startTimeoutEvent()");

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWebViewTimeOutStarted = true;
                    mWebViewTimeOutRunnable = new Runnable() {
                        @Override
                        public void run() {
                            Log.error(TAG, "startTimeoutEvent.run(%s): the web view timeout", getComponentName());
                            mWebView.stopLoading();
                            // The runnable is non-null only while this timeout is current.
                            // Clearing it after reporting is what lets didWebViewTimeOut tell a
                            // timer that has fired from a pending one.
                            if (mWebViewTimeOutRunnable != null) {
                                processReceivedError();
                                mWebViewTimeOutRunnable = null;
                            }
                        }
                    };
                    // WEBVIEW_TIME_OUT is in milliseconds here, so the network error fires 30
                    // seconds after the script call unless didWebViewTimeOut cancels it first.
                    mHandler.postDelayed(mWebViewTimeOutRunnable, WEBVIEW_TIME_OUT);
                }
            });
        }
    }

    private void initializeWebView() {
        // Without a callback there is no view id to look up, so mWebView stays null; onTrimMemory
        // checks for that.
        if (mOnWebViewMgmt == null) {
            return;
        }

        int webViewId = mOnWebViewMgmt.onGetWebViewId();
        Injectable injectable = new Injectable();
        mWebView = (WebView)mActivity.findViewById(webViewId);
        // Starts transparent and invisible; onPageFinished shows it only after a load with no
        // recorded error.
        mWebView.setBackgroundColor(0);
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.addJavascriptInterface(injectable, "amznBlueMoon");
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = mWebView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        // JavaScript must stay enabled for the page to reach the amznBlueMoon interface and start
        // the timeout.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false); // turn off zoom support

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // turn off caching

        // explicitly request focus here
        mWebView.requestFocus(View.FOCUS_DOWN);
        // Returns false, so the WebView still handles every touch; the listener only restores
        // focus.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        // regain focus on touch if the web view lost it
                        if (!view.hasFocus()) {
                            view.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
                // Returning true after handing the URL to the external browser keeps the WebView
                // from loading it as well.
                if (WebViewUtil.shouldOpenBrowser(urlStr)) {
                    WebViewUtil.startBrowserActivity(view.getContext(), urlStr);
                    return true;
                }

                // let the web view load the page itself
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String urlStr, Bitmap favicon) {
                Log.debug(TAG, "onPageStarted(%s)", getComponentName());

                mOnWebViewMgmt.onPageStarted(webView, urlStr, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String urlStr) {
                Log.debug(TAG, "onPageFinished(%s)", getComponentName());
                if(!mErrorLoadingURL) {
                    if (mWebView.getVisibility() != View.VISIBLE) {
                        mWebView.setVisibility(View.VISIBLE);
                    }
                    mOnWebViewMgmt.onPageFinished(webView, urlStr);

                    processPageFinished(urlStr);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                Log.debug(TAG, "onReceivedError(%s): error description = %s", getComponentName(), description);
                mErrorLoadingURL = true;

                mOnWebViewMgmt.onReceivedError(webView, errorCode, description, failingUrl);

                if (mWebView != null) {
                    mWebView.setVisibility(View.GONE);
                }

                // If the JavaScript timeout already fired, it has reported the network error, so
                // the error is not reported twice. Otherwise any pending timer is cancelled and
                // the error is reported here.
                if (!didWebViewTimeOut()) {
                    processReceivedError();
                }
            }

            @Override
            public void onReceivedSslError(final WebView view, SslErrorHandler sslErrorHandler, SslError error) {
                mOnWebViewMgmt.onReceivedSslError(view, sslErrorHandler, error);

                showErrorDialog(WebViewUtil.RESULT_WEBVIEW_SSL_ERROR);
                // Cancelling the handler aborts the load instead of proceeding despite the
                // certificate error; WebViewUtil.handleSslError then runs 500 ms later on
                // mHandler.
                sslErrorHandler.cancel();
                Log.warning(TAG, "SSL Error: " + error);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebViewUtil.handleSslError(view.getContext(), view.getSettings());
                    }
                }, 500);
            }
        });
    }

    private void startGenerateNonceJob() {
        // Does nothing when cloud support is off or a nonce job is already tracked. The callback
        // hears of the start only when a real id comes back.
        if (AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
            Log.debug(TAG, "startGenerateNonceJob(%s): start generate nonce job", getComponentName());
            if (mGenerateNonceJobId == -1) {
                Log.debug(TAG, "startGenerateNonceJob: start generate nonce job");
                mGenerateNonceJobId = addJob(new CirrusGenerateNonce());
                if (mGenerateNonceJobId != -1) {
                    mOnWebViewMgmt.onStartGenerateNonceJob();
                }
            }
        }
    }

    private void startAccountDetailsJob(int result) {
        setResult(result);
        // setResult runs even when no job is queued. The -1 passed from done() equals
        // Activity.RESULT_OK, and onJobFinished replaces it if the activity finishes there.
        if (AmazonApplication.getCapabilities().shouldCloudBeSupported() && (mAccountDetailsJobId == -1)) {
            Log.debug(TAG, "startAccountDetailsJob(%s): start get accounts detail job", getComponentName());
            mAccountDetailsJobId = addJob(new DiscoverCustomerHomeJob());
            if (mAccountDetailsJobId != -1) {
                mOnWebViewMgmt.onStartAccountDetailsJob();
            }
        }
    }

    /**
     * -1 signals that nothing was queued, matching the idle value of the job id fields.
     */
    private long addJob(Job job) {
        if (mOnWebViewMgmt == null){
            return -1;
        }

        return mOnWebViewMgmt.onAddJob(job);
    }

    private void processPageFinished(String urlStr) {
        // didWebViewTimeOut is evaluated here, so a finished page also cancels a pending
        // JavaScript timeout.
        WebViewUtil.processPageFinished(urlStr, didWebViewTimeOut(), mWebViewResult);
    }

    /**
     * Receives WebViewUtil's verdict on a finished page: done moves on to the account job,
     * cancelled only notifies the callback, and error reports the given code.
     */
    private final WebViewUtil.WebViewResult mWebViewResult = new WebViewUtil.WebViewResult() {
        @Override
        public void done() {
            mOnWebViewMgmt.onPageFinishedResultOk();
            startAccountDetailsJob(-1);
        }

        @Override
        public void cancelled() {
            mOnWebViewMgmt.onPageFinishedResultCancel();
        }

        @Override
        public void error(WebViewUtil.WebViewReasonType reason, Integer errorCode) {
            // NONE or a null code gives no result and no dialog. A TOKEN error is counted first:
            // if the count is then below 2 the nonce job is queued again and nothing is reported;
            // otherwise the code is set and shown like any other reason.
            if ((reason != WebViewUtil.WebViewReasonType.NONE) && (errorCode != null)) {
                if (reason == WebViewUtil.WebViewReasonType.TOKEN) {
                    mNumberTimesTokenInvalid++;
                    if (mNumberTimesTokenInvalid < 2) {
                        startGenerateNonceJob();
                        return;
                    }
                }
                setResult(errorCode.intValue());
                showErrorDialog(errorCode.intValue());
            }
        }
    };

    private void processReceivedError() {
        setResult(WebViewUtil.RESULT_WEBVIEW_NETWORK_ERROR);
        showErrorDialog(WebViewUtil.RESULT_WEBVIEW_NETWORK_ERROR);
    }

    private void setResult(int result) {
        mActivity.setResult(result);
    }

    /**
     * Posted with a 100 ms delay and dropped if the activity is null or already finishing, so an
     * error raised during finishing shows nothing.
     */
    private void showErrorDialog(final int id) {
        // show the dialog after a short delay
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((mActivity != null) && (!mActivity.isFinishing())) {
                    mActivity.showDialog(id);
                }
            }
        }, 100);
    }

    /**
     * OK finishes the activity and, only for a signed-in user, opens MusicHomeActivity. The other
     * button contacts customer support and then finishes.
     */
    private static Dialog createRedirectionError(final Activity activity) {
        BauhausDialogBuilder builder = new BauhausDialogBuilder(activity);

        builder.setTitle(R.string.dmusic_shared_blue_moon_web_view_redirection_error_title);
        builder.setMessage(R.string.dmusic_shared_blue_moon_web_view_redirection_error_message);
        builder.setPositiveButton(R.string.dmusic_shared_blue_moon_web_view_redirection_error_message_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                activity.finish();
                if (AccountCredentialUtil.get().isSignedIn()) {
                    activity.startActivity(MusicHomeActivity.getStartIntent(activity, LastViewedScreenUtil.LastViewedSource.DEVICE));
                }
            }
        });

        builder.setNegativeButton(R.string.dmusic_shared_blue_moon_web_view_redirection_error_message_contact, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                EmailUtil.contactCustomerSupport(activity);
                activity.finish();
            }
        });

        return builder.create();
    }
}
