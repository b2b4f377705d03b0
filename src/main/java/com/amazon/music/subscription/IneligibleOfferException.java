package com.amazon.music.subscription;

/**
 * Thrown when the customer is not eligible for the offer.
 */
public class IneligibleOfferException extends Exception {

    public IneligibleOfferException() {
        super();
    }

    public IneligibleOfferException(final String message) {
        super(message);
    }

    public IneligibleOfferException(final Throwable cause) {
        super(cause);
    }

    public IneligibleOfferException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
