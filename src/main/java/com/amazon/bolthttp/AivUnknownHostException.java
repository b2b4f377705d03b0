package com.amazon.bolthttp;

import com.google.common.base.Preconditions;

import java.net.URL;
import java.net.UnknownHostException;

import javax.annotation.Nonnull;

/**
 * A special exception that will be thrown in cases where the URL failed in the DNS lookup.
 */
public class AivUnknownHostException extends UnknownHostException {
    private final URL mUrl;

    public AivUnknownHostException(@Nonnull final UnknownHostException exception,
                                   @Nonnull final URL host) {
        // Only the wrapped exception's message is kept; it is not attached as the cause. Null
        // arguments throw NullPointerException.
        super(Preconditions.checkNotNull(exception, "exception").getMessage());
        mUrl = Preconditions.checkNotNull(host, "host");
    }
}
