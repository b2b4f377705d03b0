package com.amazon.music.recents;

/**
 * A recent activity request failed; the cause is the service error.
 */
public final class RecentsException extends Exception {

    public RecentsException(final Exception cause) {
        super(cause);
    }

    public RecentsException(final String message) {
        super(message);
    }
}
