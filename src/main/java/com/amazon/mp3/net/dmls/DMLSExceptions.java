package com.amazon.mp3.net.dmls;

import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.service.ServiceException;

import org.json.JSONObject;

/**
 * The errors of the DMLS (licence and stream URL) service, and the checks that turn its answers
 * into them: a Coral exception body, or a status code that asks for a retry or refuses the
 * request.
 */
public final class DMLSExceptions {

    private DMLSExceptions() {
    }

    public static class DMLSException extends ServiceException {
        public DMLSException() {
            super();
        }

        public DMLSException(final String what) {
            super(what);
        }

        public DMLSException(final String what, final Throwable cause) {
            super(what, cause);
        }
    }

    public static class InvalidContentIdException extends DMLSException {
        public InvalidContentIdException() {
            super("Invalid content id");
        }
    }

    public static class MaxRetryException extends DMLSException {
        public MaxRetryException() {
            super("Maximum number of retries reached");
        }
    }

    public static class StatusCodeException extends DMLSException {
        private final StatusCode mStatus;
        private final IStreamingConcurrencyStatusResponse mResponse;

        public StatusCodeException(final StatusCode status, final String message) {
            this(status, message, null);
        }

        /** With the streaming status answer that carried the status, when there was one. */
        public StatusCodeException(final StatusCode status, final String message,
                final IStreamingConcurrencyStatusResponse response) {
            super(status + (message == null || message.isEmpty() ? "" : ": " + message));
            mStatus = status;
            mResponse = response;
        }

        public StatusCode getStatus() {
            return mStatus;
        }

        /** The streaming status answer, or null when the status came from another call. */
        public IStreamingConcurrencyStatusResponse getResponse() {
            return mResponse;
        }
    }

    /**
     * Checks a DMLS answer: a Coral exception ("__type") becomes a DMLSException, and a top-level
     * status code that is a failure becomes a StatusCodeException.
     */
    public static void validateCoralResponse(final DMLSHttpClient client) throws DMLSException {
        final JSONObject result;
        try {
            result = client.getResult();
        } catch (AbstractHttpClient.HttpClientException e) {
            throw new DMLSException("No readable DMLS response", e);
        }
        if (result == null) {
            throw new DMLSException("Empty DMLS response");
        }
        if (result.has("__type")) {
            throw new DMLSException(result.optString("__type") + ": " + result.optString("message"));
        }
        if (result.has("statusCode")) {
            final StatusCode status = parseStatus(result.optString("statusCode"));
            // A concurrency refusal is part of the answer: its device list is read by the caller.
            if (status != StatusCode.MAX_CONCURRENCY_REACHED && isFailure(status)) {
                throw new StatusCodeException(status, result.optString("statusMessage"));
            }
        }
    }

    /**
     * Checks the status of one content (licence or stream URL) answer.
     */
    public static void validateContentResponse(final ContentResponse response) throws DMLSException {
        if (response == null) {
            throw new DMLSException("No content response");
        }
        if (isFailure(response.getStatus())) {
            throw new StatusCodeException(response.getStatus(), response.getStatusMessage());
        }
    }

    private static StatusCode parseStatus(final String value) {
        try {
            return StatusCode.valueOf(value);
        } catch (IllegalArgumentException e) {
            return StatusCode.UNKNOWN;
        }
    }

    private static boolean isFailure(final StatusCode status) {
        switch (status) {
            case GRANTED:
            case DEGRADED:
            case REDOWNLOAD:
            case SUCCESS:
                return false;
            default:
                return true;
        }
    }
}
