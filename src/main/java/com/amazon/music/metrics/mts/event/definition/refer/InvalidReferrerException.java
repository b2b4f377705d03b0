package com.amazon.music.metrics.mts.event.definition.refer;

/**
 * Thrown when the app that referred the customer cannot be identified.
 */
public class InvalidReferrerException extends Exception {

    public InvalidReferrerException(final String message) {
        super(message);
    }
}
