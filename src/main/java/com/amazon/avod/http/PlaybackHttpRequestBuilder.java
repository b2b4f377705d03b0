/*
 * Collects a playback request's parts through chained setters and turns them into a bolthttp
 * Request in build(). The url is the endpoint, then the path, then each url parameter, encoded and
 * joined in the order it was added. Headers are then set or removed as their optional values say,
 * and the authentication value goes on last as the Authorization header. build() throws
 * RequestBuildException when the endpoint or parser is missing, or when any step of making the
 * request fails.
 */
package com.amazon.avod.http;

import com.amazon.bolthttp.HttpResponse;
import com.amazon.bolthttp.Request;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.net.URLEncoder;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Builds a playback service request: endpoint, path, url parameters, method, headers, body and the
 * handler reading its response.
 */
public class PlaybackHttpRequestBuilder<T> {
    private String mEndpoint;
    private String mUrlPath = "";
    /**
     * LinkedHashMap keeps parameters in insertion order, which becomes their order in the query
     * string. A key added again keeps its first position but takes the new value.
     */
    private final Map<String, String> mUrlParams = new LinkedHashMap<>();
    private Request.HttpMethod mHttpMethod = Request.HttpMethod.GET;
    private Request.Body mBody;
    private final Map<String, Optional<String>> mHeaders = new LinkedHashMap<>();
    private HttpResponse.Handler<T> mResponseParser;
    private String mAuthentication;

    public static <T> PlaybackHttpRequestBuilder<T> newBuilder() {
        return new PlaybackHttpRequestBuilder<>();
    }

    /** The scheme and host the request goes to, e.g. https://example.com */
    public PlaybackHttpRequestBuilder<T> setOverriddenEndpoint(@Nonnull final String endpoint) {
        mEndpoint = Preconditions.checkNotNull(endpoint, "endpoint");
        return this;
    }

    public PlaybackHttpRequestBuilder<T> setUrlPath(@Nonnull final String urlPath) {
        mUrlPath = Preconditions.checkNotNull(urlPath, "urlPath");
        return this;
    }

    public PlaybackHttpRequestBuilder<T> setUrlParamMap(@Nonnull final Map<String, String> urlParams) {
        // Adds to earlier parameters rather than replacing them; a repeated key takes the newer
        // value.
        mUrlParams.putAll(Preconditions.checkNotNull(urlParams, "urlParams"));
        return this;
    }

    public PlaybackHttpRequestBuilder<T> setHttpMethod(@Nonnull final Request.HttpMethod httpMethod) {
        mHttpMethod = Preconditions.checkNotNull(httpMethod, "httpMethod");
        return this;
    }

    public PlaybackHttpRequestBuilder<T> setBody(@Nullable final Request.Body body) {
        mBody = body;
        return this;
    }

    /** An absent value removes the header. */
    public PlaybackHttpRequestBuilder<T> setHeaders(@Nonnull final Map<String, Optional<String>> headers) {
        mHeaders.putAll(Preconditions.checkNotNull(headers, "headers"));
        return this;
    }

    /** Sets the handler reading the response; the builder then builds requests of its type. */
    @SuppressWarnings("unchecked")
    public <R> PlaybackHttpRequestBuilder<R> setResponseParser(@Nonnull final HttpResponse.Handler<R> responseParser) {
        // The same object is returned under the new type argument, so any reference kept to the
        // old typed builder sees the new parser too.
        final PlaybackHttpRequestBuilder<R> builder = (PlaybackHttpRequestBuilder<R>) this;
        builder.mResponseParser = Preconditions.checkNotNull(responseParser, "responseParser");
        return builder;
    }

    /** The Authorization header's value; null sends the request unauthenticated. */
    public PlaybackHttpRequestBuilder<T> setAuthentication(@Nullable final String authentication) {
        mAuthentication = authentication;
        return this;
    }

    @Nonnull
    public Request<T> build() throws RequestBuildException {
        if (mEndpoint == null || mResponseParser == null) {
            throw new RequestBuildException("endpoint and response parser must be set");
        }
        final StringBuilder url = new StringBuilder(mEndpoint).append(mUrlPath);
        char separator = '?';
        try {
            for (final Map.Entry<String, String> param : mUrlParams.entrySet()) {
                // URLEncoder uses form encoding. Params {a: "1 2", b: "x&y"} give
                // "?a=1+2&b=x%26y": the first entry uses '?' and each later one '&'.
                url.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                separator = '&';
            }
            final Request.Builder<T> builder = Request.<T>builder()
                    .setUrl(url.toString())
                    .setMethod(mHttpMethod)
                    .setResponseHandler(mResponseParser);
            if (mBody != null) {
                builder.setBody(mBody);
            }
            // Present values set the header; absent ones remove it by name.
            for (final Map.Entry<String, Optional<String>> header : mHeaders.entrySet()) {
                if (header.getValue().isPresent()) {
                    builder.setHeader(header.getKey(), header.getValue().get());
                } else {
                    builder.removeHeader(header.getKey());
                }
            }
            // Applied after the header map, so it replaces any Authorization header given through
            // setHeaders.
            if (mAuthentication != null) {
                builder.setHeader("Authorization", mAuthentication);
            }
            return builder.build();
        } catch (final UnsupportedEncodingException | RuntimeException e) {
            throw new RequestBuildException("Cannot build request for " + url, e);
        }
    }
}
