/*
 * Sends a search-suggestion request over HTTP. query fills the caller's SuggestRequest with
 * territory and device fields from the configuration, then wraps it in a SuggestCall aimed at the
 * configured URL and interceptor. It attaches a retry policy, runs the call synchronously and
 * returns the parsed response.
 */
package com.amazon.music.search.suggestion;

import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.tenzing.textsearch.v1_1.SuggestRequest;
import com.amazon.tenzing.textsearch.v1_1.SuggestResponse;
import com.amazon.tenzing.textsearch.v1_1.external.SuggestCall;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URL;

import org.apache.commons.lang3.Validate;

public class HttpSearchSuggestionService implements SearchSuggestionService {
    private static final ObjectMapper MAPPER = Mappers.getMapper();
    /**
     * Only checked for null; the policy handed to each call is built anew with the same values.
     */
    private RetryPolicy mRetryPolicy = new DefaultRetryPolicy(20000, 1, 1.0F);
    private final SearchSuggestionServiceConfiguration configuration;

    public HttpSearchSuggestionService(final SearchSuggestionServiceConfiguration configuration) {
        Validate.notNull(configuration, "Configuration cannot be null");

        this.configuration = configuration;
    }

    @Override
    public SuggestResponse query(final SuggestRequest request) throws VolleyError {
        final URL url = configuration.getURL();
        final RequestInterceptor requestInterceptor = configuration.getRequestInterceptor();

        // These setters change the request object passed in, so any territory or device values the
        // caller set are replaced.
        request.setMusicTerritory(configuration.getMusicTerritory());
        request.setDeviceId(configuration.getDeviceId());
        request.setDeviceType(configuration.getDeviceType());

        final CoralCall<SuggestRequest, SuggestResponse> call
                = new SuggestCall(url, request, requestInterceptor);
        setRetryPolicy(call);
        return call.execute(MAPPER);
    }

    /**
     * The call gets a 20000 ms first timeout, one retry and a backoff multiplier of 1.0. That
     * gives at most two attempts, the second with a 40000 ms timeout.
     */
    private void setRetryPolicy(final CoralCall call) {
        if (mRetryPolicy != null) {
            call.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
        }
    }
}
