/*
 * Configures dispatching for the Cirrus V3 library service. Requests go to the CIRRUS_V3 endpoint
 * as Coral RPC calls over HTTPS. A CirrusHttpClient maps their error codes to CirrusExceptions,
 * and the device type and id are added to the parameters.
 */
package com.amazon.mp3.net.cirrus;

import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.environment.url.EndPointURL;
import com.amazon.mp3.net.BaseRequestDispatcher;
import com.amazon.mp3.net.HttpRequestBuilder;
import com.amazon.mp3.net.JsonHttpClient;
import com.amazon.mp3.net.service.ServiceApi;
import com.amazon.mp3.net.service.ServiceRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CirrusV3RequestDispatcher extends BaseRequestDispatcher {

    private static final String TAG = CirrusV3RequestDispatcher.class.getSimpleName();

    @Override
    protected EndPointURL getEndPointURL(final ServiceApi apiVersion) {
        // Starts from the CIRRUS_V3 environment endpoint. CirrusV3Request passes a null api
        // version, so its calls use that endpoint with no extra path.
        final EndPointURL endpoint = Environment.CIRRUS_V3.get();
        if (apiVersion != null) {
            endpoint.appendPath(apiVersion.getPath());
        }
        return endpoint;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected JsonHttpClient getClient() {
        // Returns a new client on each call.
        return new CirrusHttpClient();
    }

    @Override
    protected HttpRequestBuilder createRequestBuilder(final ServiceRequest request, final JSONObject params) {
        return createCoralRpcRequest(request, params);
    }

    @Override
    protected void setUseHttpsOverride(HttpRequestBuilder builder) {
        // always use https
        builder.setUseHttps(true);
    }

    @Override
    protected void addCustomerInfo(final JSONObject params) throws JSONException {
        // Writes deviceType and deviceId into the caller's params object, replacing any existing
        // values under those keys. A JSONException from put propagates to the caller.
        final AccountCredentialStorage storage = AccountCredentialStorage.get();
        params.put("deviceType", storage.getDeviceType());
        params.put("deviceId", storage.getDeviceId());
    }

    @Override
    protected String getServiceName() {
        return "CirrusLibraryServiceExternalV3";
    }

    @Override
    protected String getServicePackage() {
        return "com.amazon.cirrus.libraryservice.v3";
    }
}
