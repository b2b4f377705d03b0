package com.amazon.avod.http;

/**
 * Thrown by a response handler when the server answered with an error status code.
 */
public class HttpStatusCodeException extends Exception {
    private final int mStatusCode;

    public HttpStatusCodeException(final int statusCode, final String message) {
        super(String.format("HTTP %d: %s", statusCode, message));
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
