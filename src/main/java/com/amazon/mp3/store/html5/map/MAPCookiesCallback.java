/*
 * Receives the result of a MAP cookie request and pushes it into the app's WebView. On success
 * each returned cookie is set in CookieManager under one URL (the WEBVIEW environment URL unless
 * another is given). An expiry is stored when an account auth cookie is present, the store is
 * synced, and the cookies are broadcast as JSON once the bootstrap user observable first emits. On
 * error only the code and message are logged.
 */
package com.amazon.mp3.store.html5.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.amazon.identity.auth.device.api.Callback;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.activity.BootstrapSingletonTask;
import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.store.html5.util.StoreUtil;
import com.amazon.mp3.util.Log;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;

public class MAPCookiesCallback implements Callback {
    /**
     * Tagged with MAPCookiesUtil's name, so these logs appear alongside that class's output.
     */
    private static final String TAG = MAPCookiesUtil.class.getSimpleName();
    private static final List<String> AMAZON_DOMAINS = EndpointsProvider.get().getSupportedDomains();

    protected final Handler mHandler;

    private final String mUrl;
    protected final Context mContext;

    public MAPCookiesCallback(final Context context) {
        this(context, Environment.WEBVIEW.get().toURL());
    }

    public MAPCookiesCallback(final Context context, final String url) {
        mUrl = url;
        mContext = context;
        // Handler bound to the main thread's looper, available to subclasses.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onError(final Bundle bundle) {
        int errorCode = bundle.getInt("com.amazon.dcp.sso.ErrorCode");
        String errorMessage = bundle.getString("com.amazon.dcp.sso.ErrorMessage");
        Log.warning(TAG, "Failed to fetch cookies. Error %s: %s", errorCode, errorMessage);
    }

    @Override
    public void onSuccess(final Bundle bundle) {
        long start = Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis();

        Log.verbose(TAG, "prefetchCookies complete");

        CookieSyncManager cookieSyncManager;
        try {
            // getInstance throws IllegalStateException until createInstance has run once, so the
            // sync manager is created on first use.
            cookieSyncManager = CookieSyncManager.getInstance();
        } catch (IllegalStateException e) {
            Log.verbose(TAG, "Creating CookieSyncManager");
            cookieSyncManager = CookieSyncManager.createInstance(mContext);
        }

        String[] allCookies = bundle.getStringArray("com.amazon.identity.auth.device.api.cookiekeys.all");
        if (allCookies != null && allCookies.length > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            for (String cookie : allCookies) {
                // With a null domain replaceDomain returns the cookie unchanged, so each cookie is
                // stored as MAP sent it.
                cookie = replaceDomain(null, cookie);
                cookieManager.setCookie(mUrl, cookie);

                if (MAPCookiesUtil.cookieExists(cookie)) {
                    // Expiry is start plus 14 days minus 7 days, that is start + 604,800,000 ms,
                    // one week ahead; several matching cookies all write the same value.
                    long cookieExp = start + MAPCookiesUtil.getCookieExpirationPeriod() - MAPCookiesUtil.getCookiePreExpirationPeriod();
                    AccountCredentialStorage.get().setAtMainCookieExpirationDate(cookieExp);
                }
            }

            cookieSyncManager.sync();

            final JSONArray cookiesArr = MAPCookiesUtil.cookiesToJson(allCookies);
            // take(1) makes the broadcast happen once, on the first user emission; an error from
            // the observable is only logged.
            BootstrapSingletonTask.get().registerUserObserver()
                    .take(1)
                    .subscribe(
                            user -> StoreUtil.broadcastCredentials(mContext, cookiesArr),
                            error -> Log.warning(TAG, "BootstrapSingletonTask error: " + error.getMessage()));
        } else {
            Log.warning(TAG, "Failed to retrieve cookies");
        }
    }

    private String replaceDomain(final String domain, final String cookie) {
        if(domain != null) {
            // The lazy pattern rewrites every domain attribute up to its next semicolon; a domain
            // attribute at the very end with no trailing semicolon is left as is.
            return cookie.replaceAll("domain=.*?;", "domain=" + domain + ";");
        }

        return cookie;
    }
}
