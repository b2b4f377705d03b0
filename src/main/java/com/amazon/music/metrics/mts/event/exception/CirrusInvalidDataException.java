package com.amazon.music.metrics.mts.event.exception;

/**
 * Thrown when a playback metric holds a value outside its valid range.
 */
public class CirrusInvalidDataException extends Exception {

    public CirrusInvalidDataException() {
        super();
    }

    public CirrusInvalidDataException(final String message) {
        super(message);
    }

    public CirrusInvalidDataException(final Throwable cause) {
        super(cause);
    }

    public CirrusInvalidDataException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
