// Stand-in for the playback resource service model's ResponseTitleRendition, which the registry doesn't serve.
package com.amazon.atvplaybackresource;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The rendition of the title the service returned: its title id (asin), content id, and the
 * entitlement it was selected under.
 */
public class ResponseTitleRendition {
    public final Optional<String> asin;
    public final Optional<String> contentId;
    public final Optional<SelectedEntitlement> selectedEntitlement;

    public ResponseTitleRendition(@Nonnull final Optional<String> asin, @Nonnull final Optional<String> contentId,
                                  @Nonnull final Optional<SelectedEntitlement> selectedEntitlement) {
        this.asin = Preconditions.checkNotNull(asin, "asin");
        this.contentId = Preconditions.checkNotNull(contentId, "contentId");
        this.selectedEntitlement = Preconditions.checkNotNull(selectedEntitlement, "selectedEntitlement");
    }
}
