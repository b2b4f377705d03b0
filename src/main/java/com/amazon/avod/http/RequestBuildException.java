package com.amazon.avod.http;

/**
 * Thrown when a service request cannot be built from what was given (e.g. a malformed URL).
 */
public class RequestBuildException extends Exception {
    public RequestBuildException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public RequestBuildException(final String message) {
        super(message);
    }
}
