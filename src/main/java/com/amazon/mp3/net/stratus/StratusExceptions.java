package com.amazon.mp3.net.stratus;

import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.JsonHttpClient;
import com.amazon.mp3.net.service.ServiceException;

import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * The exceptions a Stratus Service call ends in, and the check that maps a Coral error response
 * to them.
 */
public abstract class StratusExceptions {

    public static class StratusServiceException extends ServiceException {
        public StratusServiceException(String what) {
            super(what);
        }
    }

    public static class StratusResourceNotFoundException extends StratusServiceException {
        public StratusResourceNotFoundException(String what) {
            super(what);
        }
    }

    /**
     * Returns for a 200 response; otherwise throws the exception named by the Coral error body
     * ("__type" and "message"), resource-not-found for a 404 or a ResourceNotFound type.
     */
    public static void validateCoralResponse(final JsonHttpClient client)
            throws StratusServiceException, StratusResourceNotFoundException {
        final int statusCode = client.getStatusCode();
        if (statusCode == HttpURLConnection.HTTP_OK) {
            return;
        }

        String type = null;
        String message = null;
        try {
            final JSONObject result = client.getResult();
            if (result != null) {
                type = result.optString("__type", null);
                message = result.optString("message", null);
            }
        } catch (AbstractHttpClient.IncompleteResultException e) {
            // no error body: the status code alone decides
        }

        final String what = "Stratus call failed with status " + statusCode + ": " + type + ": " + message;
        if (statusCode == HttpURLConnection.HTTP_NOT_FOUND
                || (type != null && type.contains("ResourceNotFound"))) {
            throw new StratusResourceNotFoundException(what);
        }
        throw new StratusServiceException(what);
    }
}
