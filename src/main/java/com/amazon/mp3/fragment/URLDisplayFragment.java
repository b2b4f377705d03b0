/*
 * Builds on BaseWebFragment, whose web view, progress bar, current URL and event publisher this
 * class uses. newInstance packs the WebTarget into the arguments, and onViewCreated loads
 * mCurrentURL into the web view. The WebViewClient keeps mCurrentURL and the progress bar in step
 * with each page load. No JavaScript bridge is created.
 */
package com.amazon.mp3.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.mp3.store.html5.bridge.JavascriptBridge;
import com.amazon.mp3.store.html5.bridge.Message;
import com.amazon.mp3.web.WebEvent;
import com.amazon.mp3.web.webtarget.WebTarget;

import rx.subjects.PublishSubject;

/**
 * Shows the page of a WebTarget in the shared web view layout. Links open in the same view, and
 * back steps through the page history.
 */
public class URLDisplayFragment extends BaseWebFragment {

    public static URLDisplayFragment newInstance(final WebTarget webTarget) {
        URLDisplayFragment fragment = new URLDisplayFragment();
        Bundle arguments = new Bundle();
        // The target is stored as a Serializable in the arguments bundle, which Android keeps when
        // it recreates the fragment.
        arguments.putSerializable("com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET", webTarget);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onPageStarted below overwrites mCurrentURL with each page's URL as it starts, so after
        // navigation the field names the page last begun.
        mWebView.loadUrl(mCurrentURL);
    }

    public PublishSubject<WebEvent> getPublisher() {
        return mWebEventPublisher;
    }

    public boolean canGoBack() {
        // Returns false while no web view exists, so this can be asked before the view is created.
        return mWebView != null && mWebView.canGoBack();
    }

    @Override
    public boolean onBackPressed() {
        return handleBackPress();
    }

    @Override
    protected JavascriptBridge createJavascriptBridge() {
        return null;
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                mCurrentURL = url;
                // The progress bar changes only when the layout supplied one; the URL is tracked
                // either way.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    protected void handleMessage(final Message message) {
        // No bridge is attached (createJavascriptBridge returns null), so no message arrives.
    }
}
