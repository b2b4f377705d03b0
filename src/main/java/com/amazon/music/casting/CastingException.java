package com.amazon.music.casting;

import com.amazon.hermes.CoralError;
import com.amazon.hermes.UnhandledError;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * A casting call (device list, connection info, login, queue) failed.
 */
public class CastingException extends Exception {

    /**
     * What kind of failure it was.
     */
    public enum Reason {
        /** The device had no network, or the connection failed. */
        NETWORK_ERROR,
        /** The service did not answer in time. */
        TIMED_OUT,
        /** The service refused the customer's credentials. */
        AUTHENTICATION_ERROR,
        /** The service answered with an error. */
        SERVER_ERROR,
        UNKNOWN
    }

    private final Reason reason;

    public CastingException(Reason reason, String message, Throwable cause) {
        super(message, cause);
        this.reason = reason == null ? Reason.UNKNOWN : reason;
    }

    public CastingException(Reason reason, String message) {
        this(reason, message, null);
    }

    /**
     * Wraps an error of a service call, with the reason its type stands for.
     */
    public static CastingException fromVolleyError(String message, VolleyError error) {
        Reason reason;
        if (error instanceof TimeoutError) {
            reason = Reason.TIMED_OUT;
        } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
            reason = Reason.NETWORK_ERROR;
        } else if (error instanceof AuthFailureError) {
            reason = Reason.AUTHENTICATION_ERROR;
        } else if (error instanceof ServerError || error instanceof CoralError || error instanceof UnhandledError) {
            // The Coral call turns the service's error answers into these.
            reason = Reason.SERVER_ERROR;
        } else {
            reason = Reason.UNKNOWN;
        }
        return new CastingException(reason, message, error);
    }

    public Reason getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "CastingException{reason=" + reason + ", message=" + getMessage() + "}";
    }
}
