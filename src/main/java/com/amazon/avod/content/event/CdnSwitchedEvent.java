package com.amazon.avod.content.event;

import com.amazon.avod.content.urlvending.ContentUrl;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Posted when the content session moves to the URL of another CDN.
 */
public class CdnSwitchedEvent {
    private final ContentUrl mNewContentUrl;

    public CdnSwitchedEvent(@Nonnull final ContentUrl newContentUrl) {
        mNewContentUrl = Preconditions.checkNotNull(newContentUrl, "newContentUrl");
    }

    @Nonnull
    public ContentUrl getNewContentUrl() {
        return mNewContentUrl;
    }
}
