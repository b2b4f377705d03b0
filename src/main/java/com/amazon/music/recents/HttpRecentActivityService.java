/*
 * Each of the three service calls wraps its request in a Coral call built from a freshly resolved
 * endpoint URL and the configuration's request interceptor, then hands it to execute. execute sets
 * a retry policy and parses the response with one shared Jackson mapper. The endpoint comes from
 * the service environment by music territory, so a territory it does not list fails before any
 * request is sent.
 */
package com.amazon.music.recents;

import com.amazon.nimblymusicservice.GetRecentActivityCall;
import com.amazon.nimblymusicservice.GetRecentActivityRequest;
import com.amazon.nimblymusicservice.GetRecentActivityResponse;
import com.amazon.nimblymusicservice.GetRecentTrackActivityCall;
import com.amazon.nimblymusicservice.GetRecentTrackActivityRequest;
import com.amazon.nimblymusicservice.GetRecentTrackActivityRequestSerializer;
import com.amazon.nimblymusicservice.GetRecentTrackActivityResponse;
import com.amazon.nimblymusicservice.GetRecentTrackActivityResponseDeserializer;
import com.amazon.nimblymusicservice.GetRecentUnfilteredTrackCall;
import com.amazon.nimblymusicservice.GetRecentUnfilteredTrackRequest;
import com.amazon.nimblymusicservice.GetRecentUnfilteredTrackResponse;
import com.amazon.hermes.CoralCall;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Sends recent activity requests to the environment's endpoint for the configured music
 * territory, signed by the configuration's request interceptor.
 */
public class HttpRecentActivityService implements RecentActivityService {

    /**
     * Static and shared by all instances. The static block finishes configuring it at class load,
     * before any call can use it.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        GetRecentTrackActivityRequestSerializer.register(MAPPER);
        GetRecentTrackActivityResponseDeserializer.register(MAPPER);
        // Response fields the mapper does not know are skipped instead of failing the parse.
        MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    private final Configuration configuration;
    private final ServiceEnvironment environment;

    public HttpRecentActivityService(final Configuration configuration, final ServiceEnvironment environment) {
        this.configuration = configuration;
        this.environment = environment;
    }

    @Override
    public GetRecentActivityResponse getRecentActivity(final GetRecentActivityRequest request) throws VolleyError {
        return execute(new GetRecentActivityCall(url(), request, configuration.getRequestInterceptor()));
    }

    @Override
    public GetRecentTrackActivityResponse getRecentTrackActivity(final GetRecentTrackActivityRequest request)
            throws VolleyError {
        return execute(new GetRecentTrackActivityCall(url(), request, configuration.getRequestInterceptor()));
    }

    @Override
    public GetRecentUnfilteredTrackResponse getRecentUnfilteredTrackActivity(
            final GetRecentUnfilteredTrackRequest request) throws VolleyError {
        return execute(new GetRecentUnfilteredTrackCall(url(), request, configuration.getRequestInterceptor()));
    }

    /**
     * Generic over the request body type B and the response type R. Any VolleyError from the call
     * reaches the caller unchanged.
     */
    private <B, R> R execute(final CoralCall<B, R> call) throws VolleyError {
        // 20 s timeout and one retry.
        call.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
        // With a multiplier of 1.0, Volley's DefaultRetryPolicy adds the current timeout again
        // before the retry, so the second attempt waits up to 40 s.
        return call.execute(MAPPER);
    }

    /**
     * Resolved anew for every request. getUrl throws IllegalArgumentException for an unlisted
     * territory, and a listed but malformed URL becomes IllegalStateException.
     */
    private URL url() {
        final String url = environment.getUrl(configuration.getMusicTerritory());
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalStateException("Invalid recent activity service URL " + url, e);
        }
    }
}
