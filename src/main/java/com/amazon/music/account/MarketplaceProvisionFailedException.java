package com.amazon.music.account;

/**
 * Thrown when the library home marketplace could not be provisioned.
 */
public class MarketplaceProvisionFailedException extends Exception {

    public MarketplaceProvisionFailedException() {
        super();
    }

    public MarketplaceProvisionFailedException(final String message) {
        super(message);
    }

    public MarketplaceProvisionFailedException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
