/*
 * Loads a web target's URL into the web view only after login cookies for it have been fetched,
 * and fetches cookies again when a new URL carries a different musicTerritory query parameter.
 * onCreateView reads the URL and its territory, then starts a cookie fetch. The CookiesCallback
 * sets mCookiesFetched and, on success, posts a delayed load of mCurrentUrl; on error it calls the
 * subclass's onCookiesError. urlDomainChanged records each new URL and territory and starts a new
 * fetch when the territory changes. The web view runs JavaScript, and links that ask for a new
 * window are sent to an ACTION_VIEW intent.
 */
package com.amazon.mp3.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.amazon.mp3.store.html5.map.MAPCookiesCallback;
import com.amazon.mp3.store.html5.map.MAPCookiesUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.web.webtarget.WebTarget;

import java.util.HashMap;
import java.util.Map;

public abstract class AuthenticatedWebViewFragment extends BaseWebFragment {

    /**
     * Set true only by a successful cookie callback, and cleared on error and before each refetch;
     * loadWebView does nothing while it is false.
     */
    protected boolean mCookiesFetched = false;
    protected String mCurrentMusicTerritory;
    protected String mCurrentUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mCurrentUrl = getUrl();
        // This is null when the URL has no musicTerritory parameter.
        mCurrentMusicTerritory = getMusicTerritory(mCurrentUrl);
        // super.onCreateView has already bound mWebView, which the callback's delayed load uses.
        MAPCookiesUtil.fetchCookies(new CookiesCallback(mCurrentUrl), true);
        return view;
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Without this, onCreateWindow below is not called when a page asks for a new window.
        mWebView.getSettings().setSupportMultipleWindows(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(final WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                final WebView.HitTestResult hitTestResult = view.getHitTestResult();

                // Only a link hit is sent to an ACTION_VIEW intent, and false tells the WebView no
                // window was created; any other hit type returns true.
                if (hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    final String mObtainedUrl = hitTestResult.getExtra();
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mObtainedUrl)));
                    return false;
                }

                return true;
            }
            // Forwards to a hook that does nothing here, so subclasses can drive their own
            // progress display.
            public void onProgressChanged(WebView view, int progress) {
                onWebChromeClientProgressChanged(view, progress);
            }
        });
    }

    private String getMusicTerritory(final String url) {
        final Uri uri = Uri.parse(url);
        final String mMusicTerritory = uri.getQueryParameter("musicTerritory");
        return mMusicTerritory;
    }

    private String getUrl() {
        // Unlike BaseWebFragment.getUrl, this insists on a WebTarget and throws without one; a
        // null arguments bundle fails with a NullPointerException before the check.
        final WebTarget webTarget = (WebTarget) getArguments()
                .getSerializable("com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET");
        if (webTarget == null) {
            throw new IllegalArgumentException("Cannot call webview loader fragment without a web target.");
        }
        return webTarget.getUrl();
    }

    /**
     * Only a non-empty new territory that differs from the old one needs cookies. For example, old
     * "US" and new "GB" gives true, and old null with new "US" gives true. A new null or "" gives
     * false, so URLs without the parameter keep the current cookies.
     */
    protected boolean requiresNewCookies(final String oldMusicTerritory, final String newMusicTerritory) {
        if (TextUtils.isEmpty(newMusicTerritory)) {
            return false;
        }
        return !newMusicTerritory.equals(oldMusicTerritory);
    }

    /**
     * Call the MAPCookies util to request a new set of cookies for this new music territory
     */
    protected void requestNewCookies() {
        Log.info(AuthenticatedWebViewFragment.class.getSimpleName(),
                "Detected domain change to country: " + mCurrentMusicTerritory + " in url. Requesting new cookies for the new country.");
        // Cleared before the fetch, so a load still pending from an earlier success does nothing
        // until the new cookies arrive.
        mCookiesFetched = false;
        MAPCookiesUtil.fetchCookiesForMusicTerritory(mCurrentMusicTerritory, new CookiesCallback(mCurrentUrl),true);
    }

    public boolean urlDomainChanged(final String newUrl) {
        String oldMusicTerritory = mCurrentMusicTerritory;
        // Overwritten even when no refetch follows, so the next comparison is made against this
        // URL's territory. A URL without the parameter sets it to null.
        mCurrentMusicTerritory = getMusicTerritory(newUrl);
        mCurrentUrl = newUrl;
        if (requiresNewCookies(oldMusicTerritory, mCurrentMusicTerritory)) {
            requestNewCookies();
            // True tells the caller a fetch is under way, and its success callback will load
            // mCurrentUrl.
            return true;
        }
        return false;
    }

    private class CookiesCallback extends MAPCookiesCallback {

        CookiesCallback(final String url) {
            // getApplication returns the context that BaseFragment stored in its constructor.
            super(getApplication().getApplicationContext(), url);
        }

        @Override
        public void onError(final Bundle result) {
            super.onError(result);
            mCookiesFetched = false;
            onCookiesError();
        }

        @Override
        public void onSuccess(final Bundle result) {
            super.onSuccess(result);
            mCookiesFetched = true;
            // After a 101 ms delay, this loads mCurrentUrl as it is when the runnable runs, not
            // the URL the callback was built with. BaseFragment.onDestroy clears pending posts on
            // mHandler.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadWebView(mCurrentUrl);
                }
            }, 101L);
        }
    }

    private void loadWebView( final String url ) {
        if (mCookiesFetched) {
            Log.verbose(AuthenticatedWebViewFragment.class.getSimpleName(), "Webview url is: " + url);

            // The Referer header gets only the host part of the URL, with no scheme or path.
            String domain = Uri.parse(url).getHost();
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", domain);
            mWebView.loadUrl(url, headers);
        }
    }

    protected abstract void onCookiesError();

    protected void onWebChromeClientProgressChanged(WebView view, int progress) {
        // Do nothing in the super class, allow subclasses to decide how they want to handle it
    }

}
