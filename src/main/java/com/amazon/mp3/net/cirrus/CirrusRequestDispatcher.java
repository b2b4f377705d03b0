package com.amazon.mp3.net.cirrus;

import com.amazon.mp3.net.BaseRequestDispatcher;
import com.amazon.mp3.net.HttpRequestBuilder;
import com.amazon.mp3.net.JsonHttpClient;
import com.amazon.mp3.net.service.ServiceRequest;

import org.json.JSONObject;

/**
 * A request dispatcher handles all requests against a specific web service. It holds the
 * configuration information for the service and the API signature for the requests this
 * service may execute. Generally, there will one CirrusRequestDispatcher subclass per
 * service.
 */
public abstract class CirrusRequestDispatcher extends BaseRequestDispatcher {

    @Override
    protected JsonHttpClient getClient() {
        // Each call builds a new client through the createCirrusHttpClient hook.
        return createCirrusHttpClient();
    }

    @Override
    protected HttpRequestBuilder createRequestBuilder(final ServiceRequest request, final JSONObject params) {
        return createAwsRequest(request, params);
    }

    @Override
    protected void setUseHttpsOverride(HttpRequestBuilder builder) {
        // HTTPS is forced for every request of this dispatcher.
        builder.setUseHttps(true);
    }

    @Override
    protected String getServiceName() {
        return "CirrusLibraryServiceExternal";
    }

    @Override
    protected String getServicePackage() {
        // Matches the package prefix used by the qualified keys in CirrusExceptions.
        return "com.amazon.cirrus.libraryservice";
    }

    protected CirrusHttpClient createCirrusHttpClient() {
        return new CirrusHttpClient();
    }
}
