/*
 * A checked exception with the usual four Throwable constructors, so configuration callers must
 * handle a remote configuration that could not be had.
 */
package com.amazon.music.arcus;

/**
 * Thrown when no remote configuration is available, neither fetched nor cached.
 */
public class ArcusConfigurationUnavailableException extends Exception {

    public ArcusConfigurationUnavailableException() {
        super();
    }

    public ArcusConfigurationUnavailableException(final String message) {
        super(message);
    }

    /**
     * Throwable sets the message to the cause's toString, or null when the cause is null.
     */
    public ArcusConfigurationUnavailableException(final Throwable cause) {
        super(cause);
    }

    public ArcusConfigurationUnavailableException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
