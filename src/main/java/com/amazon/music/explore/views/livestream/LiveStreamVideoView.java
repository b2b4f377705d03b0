/*
 * Shows a live-stream web page in a WebView configured to play video. It enables JavaScript and
 * hardware layering, and lets media start without a user gesture. It cancels any navigation the
 * page requests, and after each page finishes it injects a script that unmutes the first video
 * element. Fullscreen show and hide events from the web content are forwarded to an optional
 * FullScreenCallback.
 */
package com.amazon.music.explore.views.livestream;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amazon.music.explore.R;

public class LiveStreamVideoView extends WebView {

    public interface FullScreenCallback {
        void onShowFullScreen(View view, WebChromeClient.CustomViewCallback callback);
        void onHideFullScreen();
    }

    /**
     * Finds the first video element on the page, if there is one, and clears its muted flag. It is
     * run through loadUrl in onPageFinished.
     */
    private static String UNMUTE_VIDEO_JS = "javascript:(function() { var video = document.getElementsByTagName('video')[0]; if (!!video) { video.muted = false; } })()";

    private FullScreenCallback fullScreenCallback;

    public LiveStreamVideoView(Context context) {
        super(context);
        init();
    }

    public LiveStreamVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setFullScreenCallback(FullScreenCallback fullScreenCallback) {
        this.fullScreenCallback = fullScreenCallback;
    }

    public void setDebug(boolean debug) {
        // This is a static WebView setting, so it applies to every WebView in the app process, not
        // just this one.
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    /**
     * Skips reloading when the page was originally requested with the same URL. Before anything
     * has loaded, getOriginalUrl is null and the URL is loaded.
     */
    public void bindWithUrl(String url) {
        if (getOriginalUrl() != null && getOriginalUrl().equals(url)) {
            return;
        }
        loadUrl(url);
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setLoadWithOverviewMode(true);
        // Lets the video start without a tap. Together with the unmute script, playback can begin
        // with sound.
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        setWebChromeClient(new ChromeClient());
        setWebViewClient(new ViewClient());
        setBackgroundColor(getResources().getColor(R.color.black));
    }

    private class ChromeClient extends WebChromeClient {
        private View customView;
        private CustomViewCallback customViewCallback;

        ChromeClient() {}

        /**
         * Returns a blank 50×50 bitmap as the poster shown before a video starts.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        }

        @Override
        public void onHideCustomView() {
            customView = null;
            if (fullScreenCallback != null) {
                fullScreenCallback.onHideFullScreen();
            }
            // The WebView is told the custom view was hidden only after the host has been
            // notified.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            customView = view;
            customViewCallback = callback;
            if (fullScreenCallback != null) {
                fullScreenCallback.onShowFullScreen(view, callback);
            }
        }
    }

    private class ViewClient extends WebViewClient {

        /**
         * Returning true cancels every navigation the page requests, so links never move this view
         * away from the bound page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished page load, so reloaded pages are unmuted as well.
            view.loadUrl(UNMUTE_VIDEO_JS);
        }
    }
}
