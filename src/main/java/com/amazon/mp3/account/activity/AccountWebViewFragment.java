/*
 * Shows an account page in a WebView and reports to the host activity, through
 * AccountWebViewListener, whether the flow succeeded or failed. onAttach binds that listener, and
 * the anonymous WebViewClient makes every decision. It watches redirects for result markers in the
 * URL, stops loading and reports failure when a load error happens while the device is offline,
 * and cancels any page with an SSL error. The progress bar and web view come from the base class.
 * This class only swaps their visibility once a page finishes.
 */
package com.amazon.mp3.account.activity;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amazon.mp3.fragment.AuthenticatedWebViewFragment;
import com.amazon.mp3.store.html5.bridge.JavascriptBridge;
import com.amazon.mp3.store.html5.bridge.Message;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.WebViewUtil;
import com.amazon.mp3.web.webtarget.WebTarget;

public class AccountWebViewFragment extends AuthenticatedWebViewFragment {

    private static final String TAG = AccountWebViewFragment.class.getSimpleName();
    /**
     * Set in onAttach from the host context. Every success and failure signal from this fragment
     * goes through it.
     */
    private AccountWebViewListener mAccountWebViewListener;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // The hosting activity must implement AccountWebViewListener. Otherwise attaching
            // fails with a ClassCastException whose message names the context.
            mAccountWebViewListener = (AccountWebViewListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement AccountWebViewListener");
        }
    }

    public static AccountWebViewFragment newInstance(final WebTarget webTarget) {
        final AccountWebViewFragment accountWebViewFragment = new AccountWebViewFragment();
        final Bundle bundle = new Bundle();
        // The target travels in the fragment arguments, so it survives fragment recreation.
        // putSerializable means WebTarget must be Serializable.
        bundle.putSerializable("com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET", webTarget);
        accountWebViewFragment.setArguments(bundle);
        return accountWebViewFragment;
    }

    @Override
    protected JavascriptBridge createJavascriptBridge() {
        // This webview has no Javascript bridge.
        return null;
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {

            @Override
            public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
                // Load errors count only when there is no connection at all. Errors while online
                // are ignored, and the page stays as the WebView left it.
                if (!ConnectivityUtil.hasAnyInternetConnection()) {
                    mWebView.stopLoading();
                    // Only fire the webview failure callback if the request was triggered by a user gesture
                    if (request.hasGesture())
                        mAccountWebViewListener.onWebViewFlowFailure();
                }
            }

            @Override
            public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
                if (!ConnectivityUtil.hasAnyInternetConnection()) {
                    // Same offline-only handling as onReceivedError, applied to HTTP error
                    // responses.
                    mWebView.stopLoading();
                    // Only fire the webview failure callback if the request was triggered by a user gesture
                    if (request.hasGesture())
                        mAccountWebViewListener.onWebViewFlowFailure();
                }
            }

            @Override
            public void onPageFinished(final WebView view,
                                       final String url) {
                super.onPageFinished(view, url);
                // Runs after each finished page, so the spinner is hidden and the web view shown
                // even after a redirect chain.
                mProgressBar.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
                // Cancelling aborts the load instead of proceeding past the certificate problem.
                // Unlike the load-error paths, this reports failure whether or not the user
                // triggered the request.
                handler.cancel();
                Log.warning(TAG, "SSL Error: " + error);
                WebViewUtil.handleSslError(view.getContext(), view.getSettings());
                mAccountWebViewListener.onWebViewFlowFailure();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

                Log.info(TAG, "Webview redirected to: " + url);
                // The connectivity check runs first, so even a URL carrying the success marker is
                // reported as a failure while offline. Returning true keeps the WebView from
                // loading it.
                if (!ConnectivityUtil.hasAnyInternetConnection()) {
                    Log.error(TAG, "Unable to load AccountWebView page due to network loss");
                    mAccountWebViewListener.onWebViewFlowFailure();
                    return true;
                } else if (mAccountWebViewListener != null && !TextUtils.isEmpty(url)) {
                    // For example, a redirect to ".../result=Success" ends the flow as a success
                    // and is not loaded, and ".../result=Cancel" is treated as a failure.
                    if (url.contains("/result=Success")) {
                        mAccountWebViewListener.onWebViewFlowSuccess();
                        return true;
                    } else if (url.contains("/result=Cancel")) {
                        mAccountWebViewListener.onWebViewFlowFailure();
                        return true;
                    } else {
                        // Any other URL is left to the inherited urlDomainChanged, whose result
                        // decides whether the WebView loads it.
                        return urlDomainChanged(url);
                    }
                }

                // Reached when the listener is not yet set or the URL is empty. Returning false
                // lets the WebView load the URL itself.
                return false;
            }
        };
    }

    @Override
    protected void handleMessage(Message msg) {
        // Do nothing
    }

    @Override
    protected void onCookiesError() {
        // The null check covers cookie errors that arrive before onAttach has set the listener.
        if (mAccountWebViewListener != null) {
            // If an exception occurs while writing cookies onto the webview, report the flow as failed
            mAccountWebViewListener.onWebViewFlowFailure();
        }
    }
}
