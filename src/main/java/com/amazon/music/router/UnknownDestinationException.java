/*
 * Reports a destination that has no handler, and keeps that destination for the caller.
 */
package com.amazon.music.router;

import com.amazon.music.destination.core.Destination;

/**
 * Thrown when no handler is registered for a destination.
 */
public class UnknownDestinationException extends Exception {

    private final Destination destination;

    public UnknownDestinationException(final Destination destination) {
        // The message uses the destination's string form.
        super("No handler registered for " + destination);
        this.destination = destination;
    }

    /**
     * The same destination passed to the constructor, so the caller can fall back or log it.
     */
    public Destination getDestination() {
        return destination;
    }
}
