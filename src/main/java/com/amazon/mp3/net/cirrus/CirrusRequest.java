package com.amazon.mp3.net.cirrus;

import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.service.ServiceRequest;

import org.json.JSONObject;

/**
 * Package-private contract for Cirrus requests that carry their own dispatcher, name and api
 * version. Implementations return a non-null response or throw. The no-argument form behaves like
 * a call with an empty parameter object.
 */
interface CirrusRequest extends ServiceRequest {

    /**
     * Execute given request with empty request parameters.
     *
     * @return non null JSONObject instance with response.
     */
    JSONObject execute() throws CirrusExceptions.CirrusException, AbstractHttpClient.CanceledException,
            AbstractHttpClient.FailedException, AbstractHttpClient.UnexpectedHttpStatusException,
            AbstractHttpClient.IncompleteResultException;

    /**
     * Execute given request with specific request parameters.
     *
     * @param params specific request parameters
     * @return non null JSONObject instance with response.
     */
    JSONObject execute(final JSONObject params) throws CirrusExceptions.CirrusException,
            AbstractHttpClient.CanceledException, AbstractHttpClient.FailedException,
            AbstractHttpClient.UnexpectedHttpStatusException, AbstractHttpClient.IncompleteResultException;

    /**
     * @return api version used in requests.
     */
    CirrusApi getApiVersion();

    /**
     * @return the request manager to process requests.
     */
    CirrusRequestDispatcher getDispatcher();

    /**
     * @return request name used in requests.
     */
    String getRequestName();
}
