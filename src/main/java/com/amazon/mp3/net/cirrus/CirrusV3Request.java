package com.amazon.mp3.net.cirrus;

import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.BaseRequestDispatcher;
import com.amazon.mp3.net.service.ServiceApi;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.net.service.ServiceRequest;
import com.amazon.mp3.util.Log;

import org.json.JSONObject;

/**
 * The class represents set of ways to communicate with the Cirrus V3 library service endpoint. All of the request
 * types have similar semantics. When they return they return an JSONObject instance.
 *
 */
public enum CirrusV3Request implements ServiceRequest {
    /**
     * getRequestName returns each string as the service operation name, so it must match the
     * service's spelling.
     */
    Sync("sync"),
    InsertTracksByAsin("insertTracksByAsin"),
    GetTracksById("getTracksById"),
    DeleteTracks("deleteTracks"),
    ReportEvent("reportEvent"),
    GetLibraryCounts("getLibraryCounts");

    private static final String TAG = CirrusV3Request.class.getSimpleName();

    /**
     * Despite the s prefix, this is held per constant, so each operation has its own dispatcher.
     * It is created lazily without locking; concurrent first calls may each build one, and the
     * last assignment stays.
     */
    private CirrusV3RequestDispatcher sDispatcher;

    private final String mRequestName;

    private CirrusV3Request(final String requestName) {
        mRequestName = requestName;
    }

    /**
     *
     * @return The name of the service operation.
     */
    public String getRequestName() {
        return mRequestName;
    }

    public BaseRequestDispatcher getDispatcher() {
        if (sDispatcher == null) {
            sDispatcher = new CirrusV3RequestDispatcher();
        }
        return sDispatcher;
    }

    /**
     * Unsupported
     */
    public JSONObject execute() {
        // Always throws, so callers must pass a parameter object.
        throw new UnsupportedOperationException();
    }

    /**
     * Execute this request with the given JSONObject.
     *
     * @param params The request parameters
     * @return The response return by coral service;
     */
    public JSONObject execute(final JSONObject params) throws AbstractHttpClient.CanceledException,
            AbstractHttpClient.FailedException, AbstractHttpClient.UnexpectedHttpStatusException,
            AbstractHttpClient.IncompleteResultException, ServiceException {
        // Only the dispatch is timed. The log line below is reached only when dispatch returns
        // without throwing.
        final long startTime = System.currentTimeMillis();
        final JSONObject response = getDispatcher().dispatch(this, params);
        final long endTime = System.currentTimeMillis();
        final long elapsedTime = endTime - startTime;

        Log.debugBuildOnly(TAG, "CirrusV3Request request %s return in %dms \n with parameters %s", getRequestName(),
                elapsedTime, params);
        return response;
    }

    /**
     *
     * @return null to indicate no api version being used
     */
    public ServiceApi getApiVersion() {
        // The V3 dispatcher appends no path segment for a null version.
        return null;
    }
}
