/*
 * Carries the three fields of one download, each checked non-null at construction and fixed after.
 */
package com.amazon.avod.media.downloadservice;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.io.File;

import javax.annotation.Nonnull;

/**
 * A file to download: from where, to which file, and how urgently.
 */
public class DownloadRequest {
    private final String mUrl;
    private final File mDestination;
    private final PriorityTier mPriorityTier;

    /**
     * No equals or hashCode is defined, so two requests with the same fields are different map
     * keys; HttpDownloadService.cancel finds a download only when given the instance that was
     * passed to download.
     */
    public DownloadRequest(@Nonnull final String url, @Nonnull final File destination,
                           @Nonnull final PriorityTier priorityTier) {
        mUrl = Preconditions.checkNotNull(url, "url");
        mDestination = Preconditions.checkNotNull(destination, "destination");
        mPriorityTier = Preconditions.checkNotNull(priorityTier, "priorityTier");
    }

    @Nonnull
    public String getUrl() {
        return mUrl;
    }

    @Nonnull
    public File getDestination() {
        return mDestination;
    }

    @Nonnull
    public PriorityTier getPriorityTier() {
        return mPriorityTier;
    }

    @Override
    public String toString() {
        // Lists all three fields by name, e.g. DownloadRequest{url=..., destination=...,
        // priorityTier=BACKGROUND}.
        return MoreObjects.toStringHelper(this).add("url", mUrl).add("destination", mDestination)
                .add("priorityTier", mPriorityTier).toString();
    }
}
