package com.amazon.music.push.citadel.exception;

/**
 * Thrown when the push registration service answers with a server error; the call is retried.
 */
public class CitadelServerException extends RuntimeException {

    public CitadelServerException() {
        super();
    }

    public CitadelServerException(final String message) {
        super(message);
    }

    public CitadelServerException(final Throwable cause) {
        super(cause);
    }

    public CitadelServerException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
