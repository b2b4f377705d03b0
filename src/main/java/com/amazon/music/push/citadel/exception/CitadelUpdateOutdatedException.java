package com.amazon.music.push.citadel.exception;

/**
 * Thrown when a customer state update is older than the last one sent; it is dropped, not retried.
 */
public class CitadelUpdateOutdatedException extends RuntimeException {

    public CitadelUpdateOutdatedException() {
        super();
    }

    public CitadelUpdateOutdatedException(final String message) {
        super(message);
    }

    public CitadelUpdateOutdatedException(final Throwable cause) {
        super(cause);
    }

    public CitadelUpdateOutdatedException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
