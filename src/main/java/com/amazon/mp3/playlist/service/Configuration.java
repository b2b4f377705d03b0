/*
 * Immutable pair of request interceptor and endpoint URL that PlaylistService uses for every call.
 * The constructor does no checks, so null values are passed on as given.
 */
package com.amazon.mp3.playlist.service;

import com.amazon.hermes.RequestInterceptor;

import java.net.URL;

public class Configuration {
    private final RequestInterceptor mRequestInterceptor;
    private final URL mEndpoint;

    public Configuration(final RequestInterceptor requestInterceptor, final URL endpoint) {
        this.mRequestInterceptor = requestInterceptor;
        this.mEndpoint = endpoint;
    }

    public RequestInterceptor getRequestInterceptor() {
        return mRequestInterceptor;
    }

    public URL getEndpoint() {
        return mEndpoint;
    }
}
