/*
 * Hosts the ATC web page in a WebView and ties it to the app through a JavaScript bridge named
 * ATCClient and the web event publisher inherited from the base fragment. newInstance packs the
 * target, customer flow and ref marker into the arguments. onCreateView reads back the flow and
 * ref marker, and initWebView reads an auth token, pushes it to the page and loads the target URL.
 * A 10-second timer emits a timeout event unless load progress passes 70 first, and two
 * stopwatches report request and render latency. Messages from the page drive completion,
 * proactive playback and token resends or refreshes.
 */
package com.amazon.mp3.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amazon.mp3.account.DeviceAttributes;
import com.amazon.mp3.account.SubscriptionType;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.activity.ATCWebActivity;
import com.amazon.mp3.ftu.FTUSettingsUtil;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.store.html5.bridge.JavascriptBridge;
import com.amazon.mp3.store.html5.bridge.Message;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.util.WebViewUtil;
import com.amazon.mp3.web.WebEvent;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.InterfaceProvider;
import com.amazon.music.platform.providers.ProfileProvider;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.flow.StateFlow;

import org.apache.commons.lang3.time.StopWatch;
import org.json.JSONException;
import org.json.JSONObject;

public class ATCWebFragment extends BaseWebFragment {
    private static final String TAG = ATCWebFragment.class.getSimpleName();
    /**
     * Emitted on every atc_completion_message, whether or not the page reports that the customer
     * skipped.
     */
    private static final WebEvent mCustomerCompletedWebEvent = new WebEvent() {
        @Override
        public String id() {
            return "CUSTOMER_COMPLETED_ATC";
        }
    };
    /**
     * Emitted when the page sends atc_start_proactive_playback.
     */
    private static final WebEvent mCustomerCompletedATCStartProactivePlayback = new WebEvent() {
        @Override
        public String id() {
            return "CUSTOMER_COMPLETED_ATC_START_PROACTIVE_PLAYBACK";
        }
    };
    /**
     * Shared by the timeout timer and by onReceivedError, so subscribers see one event id for both
     * a slow load and a failed resource.
     */
    private static final WebEvent mLoadErrorWebEvent = new WebEvent() {
        @Override
        public String id() {
            return "ATC_LOAD_TIMED_OUT";
        }
    };
    /**
     * Created in the first onResume and never reset to null, so a cancelled timer is not restarted
     * on later resumes.
     */
    private CountDownTimer timeoutTimer;
    /**
     * Stays "unknown" when no customer flow argument is supplied; it is sent to the page as
     * customerFlow.
     */
    private String customerFlow = "unknown";
    private StateFlow<String> authTokenPublisher;
    private String refMarker;
    /**
     * Runs from the first onResume until the first onPageStarted, giving the atcRequestLatency
     * value in milliseconds.
     */
    private StopWatch requestLatencyMetricsStopWatch;
    /**
     * Created at the first onPageStarted and stopped at the next onPageFinished to give
     * atcRenderLatency.
     */
    private StopWatch renderLatencyMetricsStopWatch;
    /**
     * Latest value read from the profile auth token flow; it is sent as oauthToken and replaced
     * only when generateToken runs again.
     */
    private String token = "";

    /**
     * The argument keys written here must match the ones read back in onCreateView and
     * loadWebView; a null ref marker is stored as it is.
     */
    public static ATCWebFragment newInstance(final WebTarget webTarget, final ATCWebActivity.CustomerFlow customerFlow, final String refMarker) {
        ATCWebFragment fragment = new ATCWebFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET", webTarget);
        arguments.putSerializable("com.amazon.mp3.activity.EXTRA_CUSTOMER_FLOW", customerFlow);
        arguments.putString("com.amazon.mp3.activity.EXTRA_REF_MARKER", refMarker);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (timeoutTimer == null) {
            // Both the length and the tick interval are 10000 ms. Only onFinish does work,
            // emitting the timeout event unless progress above 70 or onDestroy cancelled the timer
            // first.
            timeoutTimer = new CountDownTimer(TimeUnit.SECONDS.toMillis(10),
                                              TimeUnit.SECONDS.toMillis(10)) {
                @Override
                public void onTick(final long millisUntilFinished) {
                    // We don't care how much time is left...
                }

                @Override
                public void onFinish() {
                    MetricsLogger.sendEvent(FlexEvent.builder("atcLoadTimedOut").build());
                    Log.warning(TAG, "Timed out while trying to load Artist Taste Collection " +
                                "page");
                    mWebEventPublisher.onNext(mLoadErrorWebEvent);
                }
            };
            timeoutTimer.start();
        }
        // Started only once; because the field is never reset, later resumes keep the first start
        // time.
        if (requestLatencyMetricsStopWatch == null) {
            requestLatencyMetricsStopWatch = new StopWatch();
            requestLatencyMetricsStopWatch.start();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling here keeps onFinish from emitting a timeout event after the fragment is gone.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Hands the back press to the page as atc_back and returns true every time instead of
        // deferring to the base class.
        mJavascriptBridge.broadcast("atc_back");
        return true;
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(final WebView view, final int i) {
                ATCWebFragment.this.onWebChromeClientProgressChanged(view, i);
            }
        });
        // This WebView setting is static, so it turns off contents debugging for every WebView in
        // the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false);
        // The token is read and its broadcast posted before the URL load starts; the page can ask
        // again later with cookies_requested or cookie_refresh_request.
        generateToken();
        loadWebView();
    }

    private void loadWebView() {
        WebTarget webTarget = (WebTarget) getArguments().getSerializable("com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET");
        // With no target, the publisher gets an error and nothing is loaded.
        if (webTarget == null) {
            mWebEventPublisher.onError(new Exception("Cannot call webview loader fragment without a " +
                                               "web target."));
            return;
        }
        String url = webTarget.getUrl();
        mWebView.loadUrl(url);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Missing arguments leave customerFlow at "unknown" and refMarker null.
            ATCWebActivity.CustomerFlow flow = (ATCWebActivity.CustomerFlow) getArguments().get("com.amazon.mp3.activity.EXTRA_CUSTOMER_FLOW");
            if (flow != null) {
               customerFlow = flow.toString();
            }
            String refMarkerArg = getArguments().getString("com.amazon.mp3.activity.EXTRA_REF_MARKER");
            if (refMarkerArg != null) {
                refMarker = refMarkerArg;
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The isStarted check lets only the first page start report: once stopped, the
                // watch is no longer started, so later page starts send nothing.
                if (requestLatencyMetricsStopWatch != null && requestLatencyMetricsStopWatch.isStarted()) {
                    requestLatencyMetricsStopWatch.stop();
                    MetricsLogger.sendEvent(FlexEvent.builder("atcRequestLatency")
                                                     .withFlexNum1((float) requestLatencyMetricsStopWatch.getTime())
                                                     .build());
                }
                if (null == renderLatencyMetricsStopWatch) {
                    renderLatencyMetricsStopWatch = new StopWatch();
                    renderLatencyMetricsStopWatch.start();
                }
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // Moves focus into the page once it finishes loading, so key input goes to the
                // page content.
                if (!mWebView.hasFocus()) {
                    mWebView.requestFocus(View.FOCUS_DOWN);
                }
                // As with request latency, only the first finish after the watch started is
                // reported; later finishes find it already stopped.
                if (renderLatencyMetricsStopWatch != null && renderLatencyMetricsStopWatch.isStarted()) {
                    renderLatencyMetricsStopWatch.stop();
                    MetricsLogger.sendEvent(FlexEvent.builder("atcRenderLatency")
                                                     .withFlexNum1((float) renderLatencyMetricsStopWatch.getTime())
                                                     .build());
                }
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
                // Cancelling the handler refuses the certificate, so the load does not go on; the
                // error is logged before WebViewUtil handles it.
                handler.cancel();
                Log.warning(TAG, "SSL Error: " + error);
                WebViewUtil.handleSslError(view.getContext(), view.getSettings());
            }

            @Override
            public void onReceivedError(final WebView view, final WebResourceRequest request,
                                        final WebResourceError error) {
                // The request is not checked, so a failed subresource emits the same load error
                // event as a failed main page.
                mWebEventPublisher.onNext(mLoadErrorWebEvent);
            }
        };
    }

    protected void onWebChromeClientProgressChanged(final WebView view, final int i) {
        // Start showing the web view once we've just about finished loading
        if (i > 70) {
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
            mProgressBar.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected JavascriptBridge createJavascriptBridge() {
        return new JavascriptBridge("ATCClient");
    }

    @Override
    protected void handleMessage(final Message message) {
        // Message names that match no branch are ignored.
        if (message.getName().equals("atc_completion_message")) {
            try {
                // getString throws when atcSkipped is missing; the catch only logs, so the
                // completion event is still emitted. Only the exact string "true" records the
                // skip.
                String userSkippedAtc = message.getOptions().getString("atcSkipped");
                if (userSkippedAtc.equals("true")) {
                    FTUSettingsUtil.setCustomerSkippedATC(getContext(), true);
                }
            } catch (Exception e) {
                Log.error(TAG, "Error retrieving options");
            }
            mWebEventPublisher.onNext(mCustomerCompletedWebEvent);
        } else if (message.getName().equals("atc_start_proactive_playback")) {
            mWebEventPublisher.onNext(mCustomerCompletedATCStartProactivePlayback);
        } else if (message.getName().equals("cookies_requested")) {
            // Resends the token already held, without reading the flow again.
            sendAuthBroadcast();
        } else if (message.getName().equals("cookie_refresh_request")) {
            // Reads the flow's current value again and broadcasts it.
            generateToken();
        }
    }

    private String generateToken() {
        // The ProfileProvider lookup happens only once. requireNonNull sits outside the try, so a
        // missing provider throws NullPointerException to the caller instead of reaching the
        // publisher.
        if (authTokenPublisher == null) {
            InterfaceProvider provider = Providers.INSTANCE.get(ProfileProvider.class);
            Objects.requireNonNull(provider);
            authTokenPublisher = (StateFlow) ((ProfileProvider) provider).getAuthTokenPublisher();
        }
        try {
            // getValue returns the flow's current value without waiting; if it throws, token keeps
            // its previous value and no broadcast is posted.
            token = authTokenPublisher.getValue();
            sendAuthBroadcast();
        } catch (Exception e) {
            mWebEventPublisher.onError(new Exception("Error retrieving token from ProfileProvider"));
        }
        return token;
    }

    private void sendAuthBroadcast() {
        // Posted to the main thread so the bridge uses the WebView on the thread Android requires
        // for it.
        ThreadUtils.callOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mJavascriptBridge.broadcast("atc_auth", createAuthJson(getActivity()));
                } catch (Exception e) {
                    // Finishes the activity only when there is no publisher to report to; with
                    // neither a publisher nor an activity, the failure is dropped.
                    if (mWebEventPublisher != null) {
                        mWebEventPublisher.onError(new Exception("Error creating JSON for " +
                                                                 "webview authentication"));
                    } else if (getActivity() != null) {
                        getActivity().finish();
                    }

                }
            }
        });
    }

    /**
     * Collects account, device and locale details into the atc_auth payload as strings; a
     * JSONException from put goes back to the catch in sendAuthBroadcast.
     */
    private JSONObject createAuthJson(final Context context) throws JSONException {
        String deviceType = AccountCredentialStorage.get(getContext()).getDeviceType();
        DeviceAttributes deviceAttributes = new DeviceAttributes(context);
        String customerId = AccountDetailUtil.get(context).getCustomerId();
        String customerSubscriptions = getCustomerSubscriptions();
        String deviceId = deviceAttributes.getDeviceId();
        String marketplace = AccountDetailUtil.get(context).getHomeMarketPlaceId();
        String musicTerritory = AccountDetailUtil.get(context).getMusicTerritoryOfResidence();
        String locale = getResources().getConfiguration().locale.toString();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerId", customerId);
        jsonObject.put("customerSubscriptions", customerSubscriptions);
        jsonObject.put("deviceId", deviceId);
        jsonObject.put("oauthToken", token);
        jsonObject.put("deviceType", deviceType);
        jsonObject.put("marketplaceId", marketplace);
        jsonObject.put("musicTerritory", musicTerritory);
        jsonObject.put("locale", locale);
        jsonObject.put("customerFlow", customerFlow);
        jsonObject.put("sendSkipSignal", "allow");
        // Android's org.json removes a key when put is given a null value, so without a ref marker
        // argument the payload has no refMarker key at all.
        jsonObject.put("refMarker", refMarker);
        return jsonObject;
    }

    private String getCustomerSubscriptions() {
        ArrayList<SubscriptionType> subscriptions = UserSubscriptionUtil.getSubscriptions();
        ArrayList<String> subscriptionStrings = new ArrayList<String>();
        // For example, two subscriptions FOO and BAR give "FOO,BAR", and an empty list gives an
        // empty string.
        for (SubscriptionType item : subscriptions) {
            subscriptionStrings.add(item.name());
        }
        return TextUtils.join(",", subscriptionStrings);
    }
}
