package com.amazon.mp3.net.service;

import com.amazon.mp3.net.AbstractHttpClient;

import org.json.JSONObject;

public interface ServiceRequest {

    /**
     * Gets the name of the request.
     * @return the name of the request
     */
    public String getRequestName();

    /**
     * May be null; StratusRequest returns null, and StratusRequestDispatcher then uses the base
     * Stratus endpoint with no extra path.
     */
    public ServiceApi getApiVersion();

    /**
     * Executes the request and returns its response as a JSON Object.
     *
     * @param requestParams The JSON parameters to send with the request.
     * @return The JSON response.
     */
    public JSONObject execute(final JSONObject requestParams) throws ServiceException,
            AbstractHttpClient.CanceledException, AbstractHttpClient.FailedException,
            AbstractHttpClient.UnexpectedHttpStatusException, AbstractHttpClient.IncompleteResultException;
}
