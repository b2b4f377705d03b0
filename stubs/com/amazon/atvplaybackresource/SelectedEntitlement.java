// Stand-in for the playback resource service model's SelectedEntitlement, which the registry doesn't serve.
package com.amazon.atvplaybackresource;

import com.amazon.atvplaybackresource.types.EntitlementType;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The entitlement a title was returned under, and the rights exception that denies it, if any.
 */
public class SelectedEntitlement {
    public final Optional<EntitlementType> entitlementType;
    public final Optional<String> rightsException;

    public SelectedEntitlement(@Nonnull final Optional<EntitlementType> entitlementType,
                               @Nonnull final Optional<String> rightsException) {
        this.entitlementType = Preconditions.checkNotNull(entitlementType, "entitlementType");
        this.rightsException = Preconditions.checkNotNull(rightsException, "rightsException");
    }
}
