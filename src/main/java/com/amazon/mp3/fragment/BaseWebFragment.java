/*
 * Base for fragments that show one web page. onCreateView inflates a layout holding the WebView, a
 * toolbar with a back button, a progress bar and a video frame. It then reads the target URL from
 * the arguments and calls initWebView. initWebView asks subclasses for a WebViewClient and a
 * JavascriptBridge; with a bridge, JavaScript is turned on and page messages reach the subclass's
 * handleMessage through mOnMessageReceivedListener. The back button and handleBackPress step back
 * through the WebView history first. Other helpers publish navigation and tap metrics, each
 * optionally tagged.
 */
package com.amazon.mp3.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.inapplandingpage.utils.CampaignUtils;
import com.amazon.mp3.store.html5.bridge.JavascriptBridge;
import com.amazon.mp3.store.html5.bridge.Message;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.web.WebEvent;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.music.events.NavigationAppEvent;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.events.types.InteractionType;

import rx.subjects.PublishSubject;

public abstract class BaseWebFragment extends BaseFragment {
    /**
     * Created with the fragment and handed to the bridge in initWebView. It routes each page
     * message to the abstract handleMessage.
     */
    protected JavascriptBridge.OnMessageReceivedListener mOnMessageReceivedListener =
            new JavascriptBridge.OnMessageReceivedListener() {
        @Override
        public void onMessageReceived(final Message message) {
            handleMessage(message);
        }
    };

    protected JavascriptBridge mJavascriptBridge;
    /**
     * Set in onCreateView before initWebView runs, and read by shouldHideBackButton.
     */
    protected String mCurrentURL;
    protected ProgressBar mProgressBar;
    protected WebView mWebView;
    protected WebViewClient mWebViewClient;
    protected Toolbar mToolBar;
    protected ImageButton mBackButton;
    protected RelativeLayout mVideoFrameContainer;
    /**
     * Null until setPublisher is called; this class only stores it.
     */
    protected PublishSubject<WebEvent> mWebEventPublisher;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        mWebView = (WebView) view.findViewById(R.id.WebView);
        mVideoFrameContainer = (RelativeLayout) view.findViewById(R.id.videoFrame);
        // The progress bar's ID comes from a different R class than the other views.
        mProgressBar = (ProgressBar) view.findViewById(com.amazon.music.find.R.id.ProgressBar);
        mBackButton = (ImageButton) view.findViewById(R.id.button_back_web);
        mToolBar = (Toolbar) view.findViewById(R.id.toolbar_web_view);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back in the page history when it can; otherwise the press goes to the
                // activity.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    requireActivity().onBackPressed();
                }
            }
        });
        // This must be set before shouldHideBackButton, which calls contains on it. getUrl never
        // returns null, so that call cannot fail for lack of a URL.
        mCurrentURL = getUrl();
        if (shouldHideBackButton()) {
            mToolBar.setVisibility(View.GONE);
            mBackButton.setVisibility(View.GONE);
        }
        // Called last, so subclass overrides of initWebView find mWebView and the other views
        // already bound.
        initWebView();
        return view;
    }
    /**
     * Hide back button in webview if the user is not on the campaign page
     * or if they are on the "/campaign" page and fullscreen mode is enabled
     * @return Boolean
     */
    private Boolean shouldHideBackButton(){
        // A URL without "/campaign", including an empty one, hides the toolbar and button. A
        // "/campaign" URL keeps them unless CampaignUtils reports full screen for that URL.
        return  !mCurrentURL.contains("/campaign") ||
                CampaignUtils.INSTANCE.isFullScreenEnabled(mCurrentURL);
    }

    private String getUrl() {
        final Bundle bundle = getArguments();
        // Missing arguments, a missing WebTarget and a null URL all give an empty string.
        if (bundle == null) {
            return "";
        }
        String result = "";
        final WebTarget webTarget = (WebTarget) getArguments()
                .getSerializable("com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET");
        if (webTarget != null && webTarget.getUrl() != null) {
            result = webTarget.getUrl();
        }
        return result;
    }

    /**
     * Returns true only when the WebView went back a page, so on false the caller can fall back to
     * its own back handling.
     */
    public boolean handleBackPress() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public void setPublisher(final PublishSubject<WebEvent> publisher) {
        mWebEventPublisher = publisher;
    }

    protected void initWebView() {
        mWebViewClient = createWebViewClient();
        mJavascriptBridge = createJavascriptBridge();

        mWebView.setWebViewClient(mWebViewClient);
        // In this class JavaScript is enabled only when a subclass supplies a bridge; a null
        // bridge leaves the page without one.
        if (mJavascriptBridge != null) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mJavascriptBridge.attach(mWebView, mOnMessageReceivedListener);
        }
    }

    protected void sendUiPageViewMetric(final String pageName, final String associateTag)
    {
        // The orientation is read at the moment the metric is sent.
        NavigationAppEvent.Builder navigationAppEvent = NavigationAppEvent
                .builder(pageName)
                .withOrientation(ScreenUtil.getScreenOrientation(getContext()));

        // A null or empty associate tag is left off the event rather than sent blank. The
        // one-argument overload relies on this by passing an empty string.
        if(!TextUtils.isEmpty(associateTag))
        {
            navigationAppEvent.withAssociateTag(associateTag);
        }

        navigationAppEvent.publish();
    }

    protected void sendUiPageViewMetric(final String pageName)
    {
        sendUiPageViewMetric(pageName, "");
    }

    protected void sendUiClickMetric(final String itemReference, final String refMarker)
    {
        UserInteractionAppEvent.Builder mUserInteractionAppEvent = UserInteractionAppEvent
                .builder(itemReference)
                .withInteractionType(InteractionType.TAP);

        // As with the page-view metric, a null or empty ref marker is omitted, and the
        // one-argument overload passes an empty one.
        if(!TextUtils.isEmpty(refMarker))
        {
            mUserInteractionAppEvent.withRefMarker(refMarker);
        }

        mUserInteractionAppEvent.publish();
    }

    protected void sendUiClickMetric(final String itemReference)
    {
        sendUiClickMetric(itemReference, "");
    }

    /**
     * May return null, which leaves the page without a bridge and without JavaScript from this
     * class.
     */
    protected abstract JavascriptBridge createJavascriptBridge();

    /**
     * initWebView installs this on the WebView each time a view is created.
     */
    protected abstract WebViewClient createWebViewClient();

    /**
     * Called once for each message the bridge receives from the page.
     */
    protected abstract void handleMessage(final Message message);
}
