package com.amazon.avod.media.events.clientapi;

/**
 * Thrown when the media report service failed to answer a request; it can be retried.
 */
public class ServerResponseException extends Exception {
    public ServerResponseException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
