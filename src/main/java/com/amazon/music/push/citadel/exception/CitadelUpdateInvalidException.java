package com.amazon.music.push.citadel.exception;

/**
 * Thrown when a customer state update lacks a required field or holds an invalid value.
 */
public class CitadelUpdateInvalidException extends RuntimeException {

    public CitadelUpdateInvalidException() {
        super();
    }

    public CitadelUpdateInvalidException(final String message) {
        super(message);
    }

    public CitadelUpdateInvalidException(final Throwable cause) {
        super(cause);
    }

    public CitadelUpdateInvalidException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
