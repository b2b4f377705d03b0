/*
 * Checked exception, so callers such as updateOffers must declare or catch it; the four
 * constructors only forward a message and cause to Exception.
 */
package com.amazon.music.nautilus;

/**
 * Thrown when a subscription offer response cannot be read.
 */
public class MalformedMSOSResponseException extends Exception {

    public MalformedMSOSResponseException() {
        super();
    }

    public MalformedMSOSResponseException(final String message) {
        super(message);
    }

    public MalformedMSOSResponseException(final Throwable cause) {
        super(cause);
    }

    public MalformedMSOSResponseException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
