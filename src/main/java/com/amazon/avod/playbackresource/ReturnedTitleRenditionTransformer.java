package com.amazon.avod.playbackresource;

import com.amazon.atvplaybackresource.ResponseTitleRendition;
import com.amazon.avod.content.urlvending.ReturnedTitleRendition;
import com.google.common.base.Optional;

import javax.annotation.Nonnull;

/**
 * Reads the title rendition of a playback resources response; an absent one names no title.
 */
public class ReturnedTitleRenditionTransformer {
    @Nonnull
    public ReturnedTitleRendition transform(@Nonnull final Optional<ResponseTitleRendition> responseTitleRendition) {
        if (!responseTitleRendition.isPresent()) {
            return new ReturnedTitleRendition(null, null);
        }
        final ResponseTitleRendition rendition = responseTitleRendition.get();
        return new ReturnedTitleRendition(rendition.asin.orNull(), rendition.contentId.orNull());
    }
}
