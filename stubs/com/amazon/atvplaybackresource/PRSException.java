// Stand-in for the playback resource service model's PRSException, which the registry doesn't serve.
package com.amazon.atvplaybackresource;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * An error the playback resource service returned, with its error code.
 */
public class PRSException extends Exception {
    private static final long serialVersionUID = 1L;

    public final Optional<String> errorCode;

    public PRSException(@Nonnull final Optional<String> errorCode, final String message) {
        super(message);
        this.errorCode = Preconditions.checkNotNull(errorCode, "errorCode");
    }
}
