/*
 * Supplies the DMLS-specific parts a BaseRequestDispatcher needs: the environment's DMLS endpoint,
 * a DMLS HTTP client, a Coral RPC request builder, and the service name and package that label
 * each call.
 */
package com.amazon.mp3.net.dmls;

import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.environment.url.EndPointURL;
import com.amazon.mp3.net.BaseRequestDispatcher;
import com.amazon.mp3.net.HttpRequestBuilder;
import com.amazon.mp3.net.JsonHttpClient;
import com.amazon.mp3.net.service.ServiceApi;
import com.amazon.mp3.net.service.ServiceRequest;

import org.json.JSONObject;

public class LocatorRequestDispatcher extends BaseRequestDispatcher {
    private static final String TAG = LocatorRequestDispatcher.class.getSimpleName();

    @Override
    protected EndPointURL getEndPointURL(ServiceApi api) {
        EndPointURL url = Environment.DMLS.get();

        // Without an api, the environment URL is used with no extra path.
        if (api != null) {
            url.appendPath(api.getPath());
        }

        return url;
    }

    @Override
    protected String getTag() {
        return LocatorRequestDispatcher.TAG;
    }

    @Override
    protected JsonHttpClient getClient() {
        // Creates a new client on every call rather than sharing one.
        return new DMLSHttpClient();
    }

    @Override
    protected HttpRequestBuilder createRequestBuilder(final ServiceRequest requestType, final JSONObject request) {
        // Every locator request is sent as a Coral RPC call.
        return this.createCoralRpcRequest(requestType, request, false);
    }

    @Override
    protected String getServiceName() {
        return "DigitalMusicLocatorServiceExternal";
    }

    @Override
    protected String getServicePackage() {
        return "com.amazon.digitalmusiclocator";
    }
}
