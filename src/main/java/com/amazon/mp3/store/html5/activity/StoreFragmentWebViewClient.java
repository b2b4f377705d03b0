/*
 * Watches the store web view's page loads for the store fragment. When a page under the store's
 * root path starts, it arms a 60 s bridge timeout that blanks the view, marks it failed and shows
 * the connection error; the message handler cancels it through clearBridgeTimeout once the page
 * reports it is initialized. It sends .mp4 links to the video player and untrusted links to an
 * external viewer, cancels loads on SSL errors, and after a cache-clearing reload reaches
 * about:blank it loads the base URL.
 */
package com.amazon.mp3.store.html5.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amazon.mp3.store.html5.util.StoreUrls;
import com.amazon.mp3.store.html5.webview.StoreWebView;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.MediaPlaybackUtil;
import com.amazon.mp3.util.WebViewUtil;

import java.util.Locale;

class StoreFragmentWebViewClient extends WebViewClient {
    private final static String TAG = StoreFragmentWebViewClient.class.getSimpleName();

    /**
     * Created with the constructing thread's looper, so the bridge timeout runs on that thread.
     */
    private final Handler mHandler = new Handler();

    private final StoreFragment mStoreFragment;

    private final StoreWebView mWebView;

    private final Runnable mBridgeTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            mWebView.loadBlankAndClearHistory();
            mWebView.setState(StoreWebView.State.Failed);

            mStoreFragment.showConnectionErrorDialog();
        }
    };

    public StoreFragmentWebViewClient(StoreFragment storeFragment) {
        mStoreFragment = storeFragment;
        mWebView = StoreWebView.getInstance(storeFragment.getActivity());
    }

    public void clearBridgeTimeout() {
        mHandler.removeCallbacks(mBridgeTimeoutRunnable);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mStoreFragment.onWebViewClientReportedError(errorCode);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
        mStoreFragment.showConnectionErrorDialog();
        Log.warning(TAG, "Gave up loading store due to SSL error: %s", error.toString());
        WebViewUtil.handleSslError(view.getContext(), view.getSettings());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Each page start first cancels the earlier timer, so the wait restarts for a new root
        // page and ends for a page outside the root path.
        mHandler.removeCallbacks(mBridgeTimeoutRunnable);

        if (StoreUrls.pathContainsRootPath(Uri.parse(url).getPath())) {
            mHandler.postDelayed(mBridgeTimeoutRunnable, 60000);
        }

        // The blank page used to clear the view does not reach the superclass callback.
        if (!"about:blank".equals(url)) {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The clear-cache flow loads about:blank first, and only its finish triggers the base URL
        // load and the fragment's completion call.
        if (mStoreFragment.isClearingCacheAndReloading() && "about:blank".equals(url)) {
            mWebView.loadUrl(StoreUrls.getBaseUrl());
            mStoreFragment.onFinishedClearingCacheAndReloading();
        }

        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent i;
        // special handling of mp4 streams
        if (url.toLowerCase(Locale.US).endsWith(".mp4")) {
            i = MediaPlaybackUtil.getPlayVideoIntent(url);
            mStoreFragment.startActivity(i);
            return true;
        }

        // We only want to show the store for the urls we trust
        if (!StoreUrls.isUrlTrusted(url)) {
            // This is an external url, launch our browser
            i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            mStoreFragment.startActivity(i);

            return true;
        }


        // Trusted non-video URLs fall through to the default, which lets the web view load them
        // itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
