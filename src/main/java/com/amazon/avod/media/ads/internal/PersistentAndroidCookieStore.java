package com.amazon.avod.media.ads.internal;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * Plain stand-in for the ad servers' persistent cookie store (ads aren't rebuilt): the cookies are
 * kept in memory for the life of the process.
 */
public class PersistentAndroidCookieStore implements CookieStore {
    private final CookieStore mStore = new CookieManager().getCookieStore();

    @Override
    public void add(final URI uri, final HttpCookie cookie) {
        mStore.add(uri, cookie);
    }

    @Override
    public List<HttpCookie> get(final URI uri) {
        return mStore.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return mStore.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return mStore.getURIs();
    }

    @Override
    public boolean remove(final URI uri, final HttpCookie cookie) {
        return mStore.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        return mStore.removeAll();
    }
}
