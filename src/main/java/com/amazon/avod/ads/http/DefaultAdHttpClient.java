/*
 * Sends each beacon as an HTTP request, making up to the retry count plus one attempts and
 * returning on the first response whose status is below 400. When a cookie store is given, a
 * CookieManager that accepts every cookie adds the matching stored cookies to each request and
 * stores the response's cookies once the status is read. If no attempt succeeds, the last failure
 * becomes the cause of an AdNetworkException.
 */
package com.amazon.avod.ads.http;

import com.amazon.avod.ads.api.AdNetworkException;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Sends tracking beacons as GET requests with the platform's URL connection, retrying as the
 * parameters say and keeping the ad servers' cookies in the given store.
 */
public class DefaultAdHttpClient implements AdHttpClient {
    private final HttpParameters mParameters;
    private final CookieManager mCookieManager;

    public DefaultAdHttpClient(@Nonnull final HttpParameters parameters, @Nullable final CookieStore cookieStore) {
        mParameters = Preconditions.checkNotNull(parameters, "parameters");
        // A null store leaves no manager, so both cookie steps below are skipped.
        mCookieManager = cookieStore == null ? null : new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);
    }

    @Override
    public void sendBeacon(@Nonnull final URI uri) throws AdNetworkException {
        IOException lastFailure = null;
        // Attempts run from 0 through the retry count inclusive, so a count of 2 gives three
        // tries; a negative count gives none, and the exception below is thrown with a null cause.
        for (int attempt = 0; attempt <= mParameters.getBeaconRetryCount(); attempt++) {
            try {
                final HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
                // The same value bounds connecting and reading; 0, the builder's default, means
                // the platform waits without limit.
                connection.setConnectTimeout(mParameters.getBeaconTimeout());
                connection.setReadTimeout(mParameters.getBeaconTimeout());
                connection.setInstanceFollowRedirects(mParameters.shouldFollowRedirects());
                if (mParameters.getUserAgent() != null) {
                    connection.setRequestProperty("User-Agent", mParameters.getUserAgent());
                }
                if (mCookieManager != null) {
                    // CookieManager.get returns the cookie headers that apply to this URI; each
                    // value is added rather than set so that values already on the request stay.
                    for (final Map.Entry<String, List<String>> header
                            : mCookieManager.get(uri, connection.getRequestProperties()).entrySet()) {
                        for (final String value : header.getValue()) {
                            connection.addRequestProperty(header.getKey(), value);
                        }
                    }
                }
                try {
                    final int status = connection.getResponseCode();
                    if (mCookieManager != null) {
                        // Cookies are stored even for an error status, so a failed attempt's
                        // cookies go out with the next attempt.
                        mCookieManager.put(uri, connection.getHeaderFields());
                    }
                    // A 3xx response counts as delivered, which is what happens to redirects when
                    // they are not followed.
                    if (status < 400) {
                        return;
                    }
                    lastFailure = new IOException("HTTP " + status + " for " + uri);
                } finally {
                    // Runs on the success return as well as on the error path, so every attempt
                    // releases its connection.
                    connection.disconnect();
                }
            } catch (final IOException | IllegalArgumentException e) {
                // IllegalArgumentException, as toURL throws for a URI that is not absolute, is
                // wrapped so lastFailure stays an IOException; it is retried like a network error.
                lastFailure = e instanceof IOException ? (IOException) e : new IOException(e);
            }
        }
        throw new AdNetworkException("Beacon failed: " + uri, lastFailure);
    }
}
