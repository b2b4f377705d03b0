/*
 * Checked exception for when metrics-file storage is missing; its four constructors mirror
 * Exception's, taking an optional message and an optional cause.
 */
package com.amazon.music.metrics.mts.android;

/**
 * Thrown when no storage is available for the metrics files.
 */
public class StorageNotAvailableException extends Exception {

    public StorageNotAvailableException() {
        super();
    }

    public StorageNotAvailableException(final String message) {
        super(message);
    }

    public StorageNotAvailableException(final Throwable cause) {
        super(cause);
    }

    public StorageNotAvailableException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
