package com.amazon.music.subscription;

/**
 * Thrown when the price shown by the app store does not match the offer price.
 */
public class EMPAmazonPriceMismatchException extends Exception {

    public EMPAmazonPriceMismatchException() {
        super();
    }

    public EMPAmazonPriceMismatchException(final String message) {
        super(message);
    }

    public EMPAmazonPriceMismatchException(final Throwable cause) {
        super(cause);
    }

    public EMPAmazonPriceMismatchException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
