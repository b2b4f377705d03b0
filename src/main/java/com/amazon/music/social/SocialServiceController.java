/*
 * Each public method makes exactly one call: execute gets the URL for the API name from the
 * Configuration and wraps it with the request, the interceptor and an ApiInfo in a RelationsCall.
 * It then runs that call with the shared ObjectMapper. The response is read as a JsonNode and
 * thrown away.
 */
package com.amazon.music.social;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.music.social.model.RelationsInputRequest;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URL;

/**
 * Adds and removes the customer's relations (such as following an artist) on the social service.
 * Calls block until the service answers; a failed call throws its VolleyError.
 */
public class SocialServiceController {

    /**
     * Every ApiInfo pairs this service identity with the API name of the call.
     */
    private static final ServiceInfo SERVICE_INFO = new ServiceInfo("com.amazon.music.social", "SocialService");
    /**
     * A single mapper serves every call; Jackson's ObjectMapper can be shared across threads once
     * it is configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final Configuration configuration;

    public SocialServiceController(final Configuration configuration) {
        // A null configuration fails here, at construction, instead of on the first call.
        if (configuration == null) {
            throw new IllegalArgumentException("configuration must not be null");
        }
        this.configuration = configuration;
    }

    public void addRelation(final RelationsInputRequest request) throws VolleyError {
        // The API name is used both for the URL path and for the ApiInfo label.
        execute("addRelations", request);
    }

    public void removeRelation(final RelationsInputRequest request) throws VolleyError {
        execute("removeRelations", request);
    }

    private void execute(final String apiName, final RelationsInputRequest request) throws VolleyError {
        // getUrl can throw an unchecked IllegalStateException before anything is sent.
        new RelationsCall(configuration.getUrl(apiName), request, configuration.getRequestInterceptor(),
                new ApiInfo(SERVICE_INFO, apiName)).execute(MAPPER);
    }

    /** POSTs the relations and reads whatever JSON the service answers with. */
    private static final class RelationsCall extends CoralCall<RelationsInputRequest, JsonNode> {
        private final ApiInfo apiInfo;

        RelationsCall(final URL url, final RelationsInputRequest request, final RequestInterceptor requestInterceptor,
                final ApiInfo apiInfo) {
            super(url, request, requestInterceptor);
            this.apiInfo = apiInfo;
        }

        @Override
        protected Class<JsonNode> getResponseType() {
            // JsonNode accepts a response of any JSON shape, so the body's layout cannot make
            // parsing fail.
            return JsonNode.class;
        }

        @Override
        protected ApiInfo getApiInfo() {
            return apiInfo;
        }
    }
}
