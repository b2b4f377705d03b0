// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react.modules.network;

import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** A cookie jar that passes cookies to the jar put in it later; with none, it keeps no cookies. */
public class ReactCookieJarContainer implements CookieJar {

    private volatile CookieJar mCookieJar;

    public void setCookieJar(CookieJar cookieJar) {
        mCookieJar = cookieJar;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        CookieJar jar = mCookieJar;
        if (jar != null) {
            jar.saveFromResponse(url, cookies);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        CookieJar jar = mCookieJar;
        return jar != null ? jar.loadForRequest(url) : Collections.<Cookie>emptyList();
    }
}
