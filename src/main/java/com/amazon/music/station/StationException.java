/*
 * Wraps failures from station calls and sorts each one into one of three reasons, so callers can
 * react by category instead of by exception type. The reason is fixed at construction. A plain
 * message always gives a processing error, while a wrapped exception is classified by its type and
 * then by its message.
 */
package com.amazon.music.station;

import com.amazon.musicensembleservice.AuthenticationException;
import com.amazon.musicensembleservice.DeviceNotAuthorizedException;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;

public final class StationException extends Exception {
    private final Reason reason;

    public StationException(final String message) {
        super(message);
        this.reason = Reason.PROCESSING_ERROR;
    }

    public StationException(final Exception ex) {
        super(ex);

        // Network types are tested first, so a Volley network error whose message names an
        // authentication class still counts as NETWORK_ERROR. A null cause matches nothing here
        // and ends as PROCESSING_ERROR.
        if (ex instanceof NoConnectionError
                || ex instanceof NetworkError
                || ex instanceof TimeoutError) {
            this.reason = Reason.NETWORK_ERROR;
        } else if (isAuthenticationException(ex)) {
            this.reason = Reason.AUTHENTICATION_ERROR;
        } else {
            this.reason = Reason.PROCESSING_ERROR;
        }
    }

    private boolean isAuthenticationException(final Exception ex) {
        return ((ex != null) && (
                (ex instanceof AuthenticationException)
                        || (ex instanceof DeviceNotAuthorizedException)
                        || isAuthenticationException(ex.getMessage())
        ));
    }

    /**
     * Class.toString() yields "class " plus the fully qualified name. A message containing "class
     * com.amazon.musicensembleservice.AuthenticationException" therefore counts as authentication
     * even when that exception arrives wrapped in another type.
     */
    private boolean isAuthenticationException(final String exceptionText) {
        return (exceptionText != null) && (
                exceptionText.contains(AuthenticationException.class.toString())
                        || exceptionText.contains(DeviceNotAuthorizedException.class.toString())
        );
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
