/*
 * Supplies the Stratus-specific settings that BaseRequestDispatcher uses to send a request: the
 * endpoint URL, an HTTP client, a Coral RPC request builder, the log tag, and the service name and
 * package sent with the call. Each method answers one question for the base class, which drives
 * the dispatch itself.
 */
package com.amazon.mp3.net.stratus;

import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.environment.url.EndPointURL;
import com.amazon.mp3.net.BaseRequestDispatcher;
import com.amazon.mp3.net.HttpRequestBuilder;
import com.amazon.mp3.net.JsonHttpClient;
import com.amazon.mp3.net.service.ServiceApi;
import com.amazon.mp3.net.service.ServiceRequest;

import org.json.JSONObject;

/**
 * This class is responsible for preparing the HTTP operation and dispatching the request to the server.
 */
public class StratusRequestDispatcher extends BaseRequestDispatcher {
    private final static String TAG = "StratusRequestDispatcher";

    @Override
    protected EndPointURL getEndPointURL(ServiceApi api) {
        // The base URL comes from the STRATUS environment entry, and the API's path is appended
        // only when an API is given.
        EndPointURL urls = Environment.STRATUS.get();
        if (api != null) {
            urls.appendPath(api.getPath());
        }
        return urls;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected JsonHttpClient getClient() {
        // A new client is built on every call instead of being shared between requests.
        return new StratusHttpClient();
    }

    @Override
    protected HttpRequestBuilder createRequestBuilder(ServiceRequest requestType, JSONObject requestBody) {
        return createCoralRpcRequest(requestType, requestBody);
    }

    @Override
    protected String getServiceName() {
        return "StratusServiceExternal";
    }

    @Override
    protected String getServicePackage() {
        return "com.amazon.stratus";
    }
}
