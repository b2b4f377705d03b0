package com.amazon.avod.ads.api;

/**
 * An ad request or tracking beacon that the network couldn't deliver.
 */
public class AdNetworkException extends Exception {
    public AdNetworkException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
