package com.amazon.music.browse;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;

/**
 * A browse or lookup request failed. The reason tells callers whether it was the network, the
 * customer's authentication or anything else.
 */
public final class BrowseException extends Exception {
    private final Reason reason;

    public BrowseException(final String message) {
        super(message);
        this.reason = Reason.PROCESSING_ERROR;
    }

    /**
     * The reason comes from the first Volley error found in the cause chain: connection, network
     * and timeout errors map to NETWORK_ERROR, authentication failures to AUTHENTICATION_ERROR.
     * Everything else, including a null cause, maps to PROCESSING_ERROR.
     */
    public BrowseException(final Exception ex) {
        super(ex);
        this.reason = reasonOf(ex);
    }

    private static Reason reasonOf(final Throwable ex) {
        for (Throwable cause = ex; cause != null; cause = cause.getCause()) {
            if (cause instanceof NoConnectionError
                    || cause instanceof NetworkError
                    || cause instanceof TimeoutError) {
                return Reason.NETWORK_ERROR;
            }
            if (cause instanceof AuthFailureError) {
                return Reason.AUTHENTICATION_ERROR;
            }
            if (cause.getCause() == cause) {
                break;
            }
        }
        return Reason.PROCESSING_ERROR;
    }

    public Reason getReason() {
        return this.reason;
    }

    public enum Reason {
        PROCESSING_ERROR,
        NETWORK_ERROR,
        AUTHENTICATION_ERROR
    }
}
