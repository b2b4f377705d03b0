// Stand-in for the playback resource service model's ResponseTitleRendition, which the registry doesn't serve.
package com.amazon.atvplaybackresource;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The rendition of the title the service returned, with the entitlement it was selected under.
 */
public class ResponseTitleRendition {
    public final Optional<SelectedEntitlement> selectedEntitlement;

    public ResponseTitleRendition(@Nonnull final Optional<SelectedEntitlement> selectedEntitlement) {
        this.selectedEntitlement = Preconditions.checkNotNull(selectedEntitlement, "selectedEntitlement");
    }
}
