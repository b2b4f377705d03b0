/*
 * Runs an instant-search request over HTTP. query checks that a customer ID exists when an entity
 * spec is present. It then replaces the request's customer identity, locale and territory with
 * values from the configuration. Finally it builds an InstantSearchCall to the configured URL and
 * interceptor, sets a retry policy, executes it synchronously and returns the parsed response.
 */
package com.amazon.music.search.suggestion.instantsearch;

import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.tenzing.textsearch.v1_1.CustomerIdentity;
import com.amazon.tenzing.textsearch.v1_1.InstantSearchRequest;
import com.amazon.tenzing.textsearch.v1_1.InstantSearchResponse;
import com.amazon.tenzing.textsearch.v1_1.external.InstantSearchCall;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URL;

import org.apache.commons.lang3.Validate;

public class HttpInstantSearchSuggestionService implements InstantSearchSuggestionService {
    private static final ObjectMapper MAPPER = Mappers.getMapper();
    private final RetryPolicy retryPolicy = new DefaultRetryPolicy(20000, 1, 1.0F);
    private final InstantSearchSuggestionServiceConfiguration configuration;

    public HttpInstantSearchSuggestionService(final InstantSearchSuggestionServiceConfiguration configuration) {
        Validate.notNull(configuration, "Configuration cannot be null");

        this.configuration = configuration;
    }

    @Override
    public InstantSearchResponse query(final InstantSearchRequest request) throws Exception {
        // When the configuration has no customer ID, a request with an entity spec is rejected
        // with a plain Exception before anything is sent. Without an entity spec, a null customer
        // ID is passed through.
        if (configuration.getCustomerId() == null && request.getEntitySpec() != null) {
            throw new Exception("customerId must be present when entitySpec is present");
        }

        request.setCustomerIdentity(CustomerIdentity.builder()
                                        .withCustomerId(configuration.getCustomerId())
                                        .withSessionId(configuration.getSessionId())
                                        .withDeviceId(configuration.getDeviceId())
                                        .withDeviceType(configuration.getDeviceType())
                                        .build());
        request.setLocale(configuration.getLocale());
        request.setMusicTerritory(configuration.getMusicTerritory());

        final URL url = configuration.getURL();
        final RequestInterceptor requestInterceptor = configuration.getRequestInterceptor();
        final CoralCall<InstantSearchRequest, InstantSearchResponse> call =
                new InstantSearchCall(url, request, requestInterceptor);
        setRetryPolicy(call);
        return call.execute(MAPPER);
    }

    /**
     * retryPolicy is final and non-null, so every call gets a fresh policy: a 20000 ms first
     * timeout and one retry, whose timeout grows to 40000 ms with multiplier 1.0.
     */
    private void setRetryPolicy(final CoralCall call) {
        if (retryPolicy != null) {
            call.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
        }
    }
}
