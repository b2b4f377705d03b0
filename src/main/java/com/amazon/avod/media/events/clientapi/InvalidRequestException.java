package com.amazon.avod.media.events.clientapi;

import javax.annotation.Nullable;

/**
 * Thrown when a request in BoltMediaReportClient cannot succeed as sent, e.g. invalid input or a 4xx response
 */
public class InvalidRequestException extends Exception {
    /** Object associated with the failed request, if any **/
    @Nullable
    private Object mResponseObject;

    /**
     * Exception constructor for {@link InvalidRequestException}
     *
     * @param message that will be attached to the exception.
     * @param cause the {@link Throwable} that caused this exception.
     */
    public InvalidRequestException(final String message, final Throwable cause, @Nullable final Object responseObject) {
        // The response object is the server's response value for 4xx failures. It is null when
        // building, serializing or gzipping the request failed.
        super(message, cause);
        mResponseObject = responseObject;
    }

    @Nullable
    public Object getResponseObject() {
        return mResponseObject;
    }
}
