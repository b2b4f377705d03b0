// Stand-in for the playback resource service model's PRSOwnershipException, which the registry doesn't serve.
package com.amazon.atvplaybackresource;

import com.google.common.base.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The service's answer that the user doesn't own (has no rights to) the title.
 */
public class PRSOwnershipException extends PRSException {
    private static final long serialVersionUID = 1L;

    public PRSOwnershipException(@Nonnull final Optional<String> errorCode, @Nullable final String message) {
        super(errorCode, message);
    }
}
