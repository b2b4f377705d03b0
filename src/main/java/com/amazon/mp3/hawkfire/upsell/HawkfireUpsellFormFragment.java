/*
 * Shows an authenticated upsell web page in a WebView and turns what the page does into web events
 * on the inherited mWebEventPublisher. Once the activity is created, cookies are fetched. If that
 * succeeds, a purchase-permission check runs on an IO thread, and the activity is finished on the
 * main thread when purchasing is not allowed. Navigations to certain URLs and broadcast messages
 * from the bridge become upgraded, deferred or listen-now events, and in-app URLs go to a deeplink
 * handler. Four JavaScript interfaces let the page share an invite, copy text and report click and
 * video playback metrics, and full-screen video is swapped into a separate container.
 */
package com.amazon.mp3.hawkfire.upsell;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amazon.mp3.elf.ExplicitLanguageManager;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.fragment.AuthenticatedWebViewFragment;
import com.amazon.mp3.inapplandingpage.CampaignLandingPageStateManager;
import com.amazon.mp3.inapplandingpage.InAppLandingPageDeeplinkHandler;
import com.amazon.mp3.inapplandingpage.InAppLandingPageDeeplinkHandlerException;
import com.amazon.mp3.store.html5.bridge.JavascriptBridge;
import com.amazon.mp3.store.html5.bridge.Message;
import com.amazon.mp3.store.html5.map.MAPCookiesCallback;
import com.amazon.mp3.store.html5.map.MAPCookiesUtil;
import com.amazon.mp3.upsellweb.OfferPageRedirectPath;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.WebViewUtil;
import com.amazon.mp3.video.stories.VideoType;
import com.amazon.mp3.video.stories.metrics.VideoMetricsEventsFactory;
import com.amazon.mp3.video.stories.metrics.VideoMetricsUtil;
import com.amazon.mp3.web.BasicWebEvent;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.PlaybackEntityType;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.PlaybackSourceType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceType;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.share.InviteShareProvider;
import com.amazon.music.validator.ValidatorRegistry;

import java.util.UUID;

import org.json.JSONException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HawkfireUpsellFormFragment extends AuthenticatedWebViewFragment {

    private static final String TAG = HawkfireUpsellFormFragment.class.getSimpleName();

    /**
     * These event objects are static, so every instance publishes the same objects each time an
     * action repeats.
     */
    private static final BasicWebEvent mCustomerUpgradedWebEvent = new BasicWebEvent(
            UnlimitedUpsellActivity.UpsellWebEventEnum.CUSTOMER_UPGRADED.name());
    private static final BasicWebEvent mCustomerDeferredWebEvent = new BasicWebEvent(
            UnlimitedUpsellActivity.UpsellWebEventEnum.CUSTOMER_DEFERRED.name());
    private static final BasicWebEvent mListenNowWebEvent = new BasicWebEvent(
            UnlimitedUpsellActivity.UpsellWebEventEnum.LISTEN_NOW.name());

    /**
     * Stays non-null while a full-screen video view is shown. It acts as the flag that refuses a
     * second show request and ignores a hide request when nothing is shown.
     */
    private View mVideoCustomView;
    private WebChromeClient.CustomViewCallback customVideoViewCallback;
    /**
     * Kept so that onDestroy can unsubscribe, which stops the result callback from finishing the
     * activity after the fragment is destroyed.
     */
    private Subscription purchaseCheckSubscription;

    /**
     * The WebTarget is stored as a Serializable in the arguments bundle, so it comes back with the
     * arguments when the fragment is recreated.
     */
    public static HawkfireUpsellFormFragment newInstance(final WebTarget webTarget) {
        final HawkfireUpsellFormFragment fragment = new HawkfireUpsellFormFragment();

        final Bundle args = new Bundle();
        args.putSerializable("com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET", webTarget);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initWebView() {
        // The base setup runs first. The chrome client set next replaces any chrome client the
        // base setup installed, because a WebView holds only one.
        super.initWebView();

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // When a custom view is already showing, the new one is dismissed at once through
                // its own callback, so at most one full-screen view exists.
                if (mVideoCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }

                mVideoCustomView = view;

                // The WebView is hidden and the video container is shown in its place.
                mWebView.setVisibility(View.GONE);

                mVideoFrameContainer.setVisibility(View.VISIBLE);
                mVideoFrameContainer.addView(view);

                // The callback is saved so that onHideCustomView can tell the WebView its view was
                // removed.
                customVideoViewCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();

                // A hide request with no custom view showing does nothing.
                if (mVideoCustomView == null) {
                    return;
                }

                mWebView.setVisibility(View.VISIBLE);

                mVideoFrameContainer.setVisibility(View.GONE);
                mVideoCustomView.setVisibility(View.GONE);
                mVideoFrameContainer.removeView(mVideoCustomView);

                // The WebView is notified only after the video view has been removed. Clearing the
                // field afterwards lets a later show request through.
                customVideoViewCallback.onCustomViewHidden();
                mVideoCustomView = null;
            }
        });

        // The second argument is the global object name that page script calls, for example
        // copyToClipboard.onClick(id). Only methods marked @JavascriptInterface are reachable from
        // the page.
        mWebView.addJavascriptInterface(new ShareInviteUrl(), "shareUrl");
        mWebView.addJavascriptInterface(new UiClick(), "uiClick");
        mWebView.addJavascriptInterface(new PlaybackTerminated(), "playbackTerminated");
        mWebView.addJavascriptInterface(new CopyToClipboard(), "copyToClipboard");
    }

    @Override
    protected void onCookiesError() {
        mWebEventPublisher.onError(new Exception("onCookiesError in HawkfireUpsellFormFragment"));
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
                // In-app URLs are checked first. A URL counts as upgraded only if it contains the
                // SUCCESS path and not the SUCCESS_LISTEN path, so a success-listen redirect falls
                // through to the later branches. Returning true stops the WebView from loading the
                // URL. Any other URL is left to urlDomainChanged.
                if (InAppLandingPageDeeplinkHandler.isInAppUrl(url)) {
                    if (Feature.is_back_navigation_to_clp_enabled.isEnabled()) {
                        // Only while the feature gate is on, the current page's original URL is
                        // recorded as landing page state before the in-app URL is handled.
                        setCampaignLandingPageState(webView);
                    }
                    // This returns false if the handler throws, and the WebView then loads the URL
                    // itself.
                    return handleInAppUrl(url);
                } else if (url.contains(OfferPageRedirectPath.SUCCESS.toString()) &&
                        !url.contains(OfferPageRedirectPath.SUCCESS_LISTEN.toString())) {
                    mWebEventPublisher.onNext(mCustomerUpgradedWebEvent);
                    return true;
                } else if (url.contains(OfferPageRedirectPath.NOT_NOW.toString())) {
                    mWebEventPublisher.onNext(mCustomerDeferredWebEvent);
                    return true;
                } else {
                    return urlDomainChanged(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress bar is replaced by the WebView once the page finishes loading.
                mProgressBar.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(
                    final WebView view, final SslErrorHandler handler, final SslError error) {
                // Cancelling refuses the certificate. The error is then logged and handed to
                // WebViewUtil with the view's context and settings.
                handler.cancel();
                Log.warning(TAG, "SSL Error: " + error);
                WebViewUtil.handleSslError(view.getContext(), view.getSettings());
            }
        };
    }

    @Override
    protected JavascriptBridge createJavascriptBridge() {
        return new JavascriptBridge("DMSubsJSBridge");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Context context = getApplication().getApplicationContext();
        // The purchase check runs only from the success callback of this cookie fetch. On failure,
        // an error goes to the publisher instead.
        MAPCookiesUtil.fetchCookies(new CookiesCallback(context), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This stays null when the cookie fetch never succeeded, because the subscription is
        // created only on success.
        if (purchaseCheckSubscription != null) {
            purchaseCheckSubscription.unsubscribe();
        }
    }

    /**
     * Cookies callback to execute upsell on Cookies ready
     */
    private class CookiesCallback extends MAPCookiesCallback {
        CookiesCallback(final Context context) {
            super(context);
        }

        @Override
        public void onError(final Bundle error) {
            super.onError(error);
            // A cookie failure reaches the web event subscribers as an error, after the base
            // handling has run.
            mWebEventPublisher.onError(new Exception("invokeGeneralErrorCallback in " + TAG + " called"));
        }

        @Override
        public void onSuccess(final Bundle response) {
            super.onSuccess(response);
            // A successful cookie fetch is the only place in this fragment that starts the
            // purchase check.
            executePurchaseCheckAndLoadWebView();
        }
    }

    private void setCampaignLandingPageState(final WebView webView) {
        try {
            // Any exception raised while reading the URL or storing the state is only logged, so
            // handling of the in-app URL still goes ahead.
            final String url = webView.getOriginalUrl();
            CampaignLandingPageStateManager.INSTANCE.addInAppLandingPageState(url, true);
        } catch (Exception e){
            Log.error(TAG, "Error occurred while fetching WebView URL");
        }
    }

    /**
     * True means the URL was consumed. False means the WebView should load the URL normally.
     */
    private boolean handleInAppUrl(final String url) {
        try {
            InAppLandingPageDeeplinkHandler.handleInAppUrl(url);
            return true;
        } catch (InAppLandingPageDeeplinkHandlerException e) {
            Log.error(TAG, "Error occurred while handling in-app URL");
            return false;
        }
    }

    private void executePurchaseCheckAndLoadWebView() {
        // The "Purchase" validator is queried on the IO scheduler and its result is observed on
        // the main thread, so finish() runs on the UI thread. getActivity() can be null when the
        // fragment is detached, and the null check covers that case.
        purchaseCheckSubscription = Observable.fromCallable(() -> ValidatorRegistry.getInstance().getValidator("Purchase").isAllowed(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aBoolean) -> {
                    // Close the screen when purchasing is not allowed
                    if(!aBoolean){
                        if(getActivity() !=null){
                            getActivity().finish();
                        }
                    }
                });
    }

    @Override
    protected void handleMessage(final Message message) {
        // Only Broadcast messages are handled, and every other type is ignored.
        if (message.getType() != Message.Type.Broadcast) {
            return;
        }

        try {
            // The "route" option picks the event. For example, a route matching SUCCESS_LISTEN
            // emits listen-now, while NOT_NOW and HOME both emit deferred. A missing route raises
            // JSONException, which is logged.
            final OfferPageRedirectPath redirectPath = OfferPageRedirectPath.fromString(message.getOptions().getString("route"));
            switch (redirectPath) {
                case SUCCESS:
                    mWebEventPublisher.onNext(mCustomerUpgradedWebEvent);
                    break;
                case SUCCESS_LISTEN:
                    mWebEventPublisher.onNext(mListenNowWebEvent);
                    break;
                case NOT_NOW:
                case HOME:
                    mWebEventPublisher.onNext(mCustomerDeferredWebEvent);
                    break;
                default:
                    Log.debug(TAG, "Unhandled broadcast from Hawkfire upsell");
                    break;
            }
        } catch (final JSONException e) {
            Log.warning(TAG, "Could not get route from message received from Hawkfire upsell", e);
        }
    }

    @Override
    public boolean handleBackPress() {
        // The back press is consumed only when the WebView has history. In that case a deferred
        // event is published and the page steps back. Returning false leaves the press to the
        // caller.
        if (mWebView.canGoBack()) {
            if (mWebEventPublisher != null) {
                //Back button press -> Build Customer Deferred
                mWebEventPublisher.onNext(mCustomerDeferredWebEvent);
            }
            mWebView.goBack();
            return true;
        } else {
            return false;
        }
    }

    private class PlaybackTerminated {

        /**
         * Called from page script on a background thread rather than the UI thread. A null
         * errorMessage is turned into an empty string before building the event. Each call gets a
         * fresh random UUID, and contentId is passed in two argument positions.
         */
        @JavascriptInterface
        public void onPlaybackTerminated(final String contentId,
                                         final long initialPlaybackDelayMs,
                                         final long playbackMs,
                                         final long positionStartS,
                                         final long trackLengthMs,
                                         final String terminationReason,
                                         final long endPositionMs,
                                         String errorMessage) {
            if (errorMessage == null) {
                errorMessage = "";
            }
            final Context context = getContext();

            final MTSEvent mtsEvent = VideoMetricsEventsFactory.INSTANCE.createVideoPlaybackTerminatedEvent(
                    "playbackTerminated",
                    initialPlaybackDelayMs,
                    contentId,
                    UUID.randomUUID(),
                    PlaybackPageType.MOBILE_WEB,
                    trackLengthMs,
                    playbackMs,
                    positionStartS,
                    endPositionMs,
                    getTerminationReason(terminationReason),
                    errorMessage,
                    "HTML5Player",
                    VideoType.VIDEO_STORY.toString(),
                    PlaybackSourceType.STREAM,
                    VideoMetricsUtil.INSTANCE.getResourceType(),
                    PlaybackEntityType.VIDEO,
                    SelectionSourceType.SONGS,
                    VideoMetricsUtil.INSTANCE.getContentSubscriptionMode(),
                    VideoMetricsUtil.INSTANCE.getNetworkProvider(context).getMetricsName(),
                    false,
                    false,
                    contentId,
                    ExplicitLanguageManager.isExplicitFilterEnabled());

            // The factory may return null, and only a non-null event is sent to the metrics
            // manager.
            if (mtsEvent != null) {
                MetricsHolder.getManager().handleEvent(mtsEvent);
            }
        }
    }

    /**
     * Matches the string against enum names exactly and case-sensitively. For example, "end" does
     * not match an END constant, and a null or unknown string falls back to ACTION_BUTTON_CLICKED.
     */
    private TerminationReason getTerminationReason(final String terminationReason) {
        for (final TerminationReason event : TerminationReason.values()) {
            if (event.name().equals(terminationReason)) {
                return event;
            }
        }
        return TerminationReason.ACTION_BUTTON_CLICKED;
    }

    private class UiClick {

        @JavascriptInterface
        public void onClick(final String actionId, final String videoType) {
            // videoType is the builder's argument and actionId becomes the page subtype. The event
            // time is the device clock at the moment of the call.
            final UiClickEvent uiClickEvent = UiClickEvent.builder(videoType)
                    .withInteractionType(InteractionType.TAP)
                    .withEventTime(System.currentTimeMillis())
                    .withPageSubType(actionId)
                    .withCustomPageType("InAppCampaign")
                    .build();

            if (uiClickEvent != null) {
                MetricsHolder.getManager().handleEvent(uiClickEvent);
            }
        }
    }

    private class ShareInviteUrl {

        @JavascriptInterface
        public void onClick(final String url, final String text, final String subject) {
            // The share uses the music domain from EndpointsProvider, and null is passed as the
            // provider's last argument.
            final String domain = EndpointsProvider.get().getMusicDomain();
            final Context context = getContext();

            final InviteShareProvider provider = new InviteShareProvider(context, domain, subject, text, url, null);
            provider.startShare();
        }
    }

    private class CopyToClipboard {

        @JavascriptInterface
        public void onClick(final String contentId) {
            // The given text is placed on the system clipboard as plain text labelled
            // "copiedFromWebview", replacing the current clip.
            final ClipboardManager clipboard =
                    (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clip = ClipData.newPlainText("copiedFromWebview", contentId);
            clipboard.setPrimaryClip(clip);
        }
    }
}
