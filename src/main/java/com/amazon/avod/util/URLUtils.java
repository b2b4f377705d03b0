/*
 * Static helpers for turning strings into URLs and reading query parameters. One helper re-encodes
 * a URL through the multi-argument URI constructor, and another flattens a request's query into a
 * map. Two more wrap new URL so that failures surface as an unchecked exception or as null.
 */
package com.amazon.avod.util;

import android.net.Uri;

import com.amazon.bolthttp.Request;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class URLUtils {

    private URLUtils() { }

    @Nonnull
    public static String createEncodedURL(@Nonnull final String url) throws MalformedURLException, URISyntaxException {
        Preconditions.checkNotNull(url);
        final URL parsedURL = new URL(url);
        // The multi-argument URI constructor quotes illegal characters in each component, and
        // toASCIIString escapes any non-ASCII ones. For example, the path "/a b" becomes "/a%20b".
        final URI encodedURI = new URI(parsedURL.getProtocol(), parsedURL.getUserInfo(), parsedURL.getHost(),
                                       parsedURL.getPort(), parsedURL.getPath(), parsedURL.getQuery(), parsedURL.getRef());
        return encodedURI.toASCIIString();
    }

    @Nonnull
    public static ImmutableMap<String, String> getRequestParameters(final Request<?> request) {
        final Uri uri = Uri.parse(request.getUrl().toString());
        // Each parameter name appears only once in this set, and getQueryParameter returns only
        // the first value for a name. As a result, a query of "k=1&k=2" maps k to "1".
        final Set<String> queryParameterNames = uri.getQueryParameterNames();
        final ImmutableMap.Builder<String, String> builder = ImmutableMap.builder();

        for (final String key : queryParameterNames) {
            builder.put(key, uri.getQueryParameter(key));
        }

        return builder.build();
    }

    /**
     * Like new URL(String), but it won't throw a checked exception.
     *
     * @throws IllegalArgumentException if the spec argument is null or invalid
     */
    @Nonnull
    public static URL createUrlOrThrow(@Nonnull final String spec) {
        try {
            return new URL(spec);
        } catch (final MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Like new URL(String), but it returns null instead of throwing an exception if the spec is null or invalid.
     */
    @Nullable
    public static URL nullWhenMalformed(@Nullable final String spec) {
        // A null spec is handled before the constructor is called. Both MalformedURLException and
        // IllegalArgumentException are caught, so either failure yields null instead of
        // propagating.
        try {
            return spec != null ? new URL(spec) : null;
        } catch (MalformedURLException | IllegalArgumentException e) {
            return null;
        }
    }
}
