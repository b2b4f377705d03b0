package com.amazon.music.recents;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;

/**
 * A recent activity request failed; the cause is the service error.
 */
public final class RecentsException extends Exception {

    /** Why the request failed: the network (no connection, timeout) or anything else. */
    public enum Reason {
        NETWORK_ERROR,
        PROCESSING_ERROR
    }

    private final Reason mReason;

    public RecentsException(final Exception cause) {
        super(cause);
        mReason = (cause instanceof NetworkError || cause instanceof TimeoutError)
                ? Reason.NETWORK_ERROR : Reason.PROCESSING_ERROR;
    }

    public RecentsException(final String message) {
        super(message);
        mReason = Reason.PROCESSING_ERROR;
    }

    public Reason getReason() {
        return mReason;
    }
}
