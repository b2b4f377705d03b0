package com.amazon.bolthttp;

import javax.annotation.Nullable;

/**
 * An exception denoting that the request has been cancelled.
 */
public class CancelledException extends Exception {
    /**
     * The message may be null.
     */
    public CancelledException(@Nullable final String message) {
        super(message);
    }
}
