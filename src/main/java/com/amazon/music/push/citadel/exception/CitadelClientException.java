package com.amazon.music.push.citadel.exception;

/**
 * Thrown when a push registration request cannot be built or is refused as invalid.
 */
public class CitadelClientException extends RuntimeException {

    public CitadelClientException() {
        super();
    }

    public CitadelClientException(final String message) {
        super(message);
    }

    public CitadelClientException(final Throwable cause) {
        super(cause);
    }

    public CitadelClientException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
