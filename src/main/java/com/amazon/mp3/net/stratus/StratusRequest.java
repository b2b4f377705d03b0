package com.amazon.mp3.net.stratus;

import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.BaseRequestDispatcher;
import com.amazon.mp3.net.service.ServiceApi;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.net.service.ServiceRequest;
import com.amazon.mp3.util.Log;

import org.json.JSONObject;

/**
 * A StratusRequest can be used to execute a particular request to the Stratus Service.
 *
 * It manages the dispatcher instance to execute the commands on the appropriate HTTP RPC endpoint.
 * It can be accessed using getters.
 */
public enum StratusRequest implements ServiceRequest {
    /**
     * Each string is what getRequestName returns; renaming a constant leaves it unchanged.
     */
    RetrieveDevice ("retrieveDevice"),
    AuthorizeDevice ("authorizeDevice"),
    IsFeatureLaunched("isFeatureLaunched"),
    RetrievePrivacyCompliancePreferences ("retrievePrivacyCompliancePreferences"),
    UpdatePrivacyCompliancePreferences ("updatePrivacyCompliancePreferences");

    public final static String TAG = StratusRequest.class.getSimpleName();

    /**
     * This is an instance field despite the s prefix, so each constant builds and keeps its own
     * dispatcher on first use.
     */
    private BaseRequestDispatcher sDispatcher;
    private final String mRequestName;

    StratusRequest(final String requestName) {
        mRequestName = requestName;
    }

    @Override
    public String getRequestName() {
        return mRequestName;
    }

    public BaseRequestDispatcher getDispatcher() {
        if (sDispatcher == null) {
            sDispatcher = new StratusRequestDispatcher();
        }

        return sDispatcher;
    }

    /**
     * Executes the RequestType in the Stratus Service with empty parameters.
     * @return Response object.
     */
    public JSONObject execute() throws ServiceException,
            AbstractHttpClient.CanceledException, AbstractHttpClient.FailedException,
            AbstractHttpClient.UnexpectedHttpStatusException, AbstractHttpClient.IncompleteResultException {
        // Sends an empty JSON object as the parameters, never null.
        return execute(new JSONObject());
    }

    /**
     * Executes the RequestType in the Stratus Service using the StratusRequestDispatcher.
     * @param requestParams Parameters to send with the request.
     * @return Response object.
     */
    @Override
    public JSONObject execute(final JSONObject requestParams) throws ServiceException,
            AbstractHttpClient.CanceledException, AbstractHttpClient.FailedException,
            AbstractHttpClient.UnexpectedHttpStatusException, AbstractHttpClient.IncompleteResultException {
        // Only the dispatch is timed, and the elapsed milliseconds are used only in the log line
        // below.
        final long startTimeMillis = System.currentTimeMillis();
        final JSONObject response = getDispatcher().dispatch(this, requestParams);
        final long responseTime = System.currentTimeMillis() - startTimeMillis;
        Log.debugBuildOnly(TAG, "StratusRequest request %s return in %dms \n with parameters %s \n Response %s", getRequestName(), responseTime, requestParams, response);
        return response;
    }

    @Override
    public ServiceApi getApiVersion() {
        // No API version, so StratusRequestDispatcher.getEndPointURL appends no path for these
        // requests.
        return null;
    }
}
