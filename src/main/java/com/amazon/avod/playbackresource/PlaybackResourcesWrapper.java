/*
 * Holds the outcome of one request as two Optionals. Each constructor sets exactly one of them, so
 * exactly one is present. Callers check which one to tell success from failure.
 */
package com.amazon.avod.playbackresource;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The result of a playback resources request: either the resources, or the error that failed it.
 */
public class PlaybackResourcesWrapper {
    private final Optional<PlaybackResources> mPlaybackResources;
    private final Optional<Exception> mError;

    public PlaybackResourcesWrapper(@Nonnull final PlaybackResources playbackResources) {
        // A null argument throws NullPointerException, so a success always carries resources.
        mPlaybackResources = Optional.of(Preconditions.checkNotNull(playbackResources, "playbackResources"));
        mError = Optional.absent();
    }

    public PlaybackResourcesWrapper(@Nonnull final Exception error) {
        mPlaybackResources = Optional.absent();
        // Likewise, a failure always carries a non-null exception.
        mError = Optional.of(Preconditions.checkNotNull(error, "error"));
    }

    @Nonnull
    public Optional<PlaybackResources> getPlaybackResources() {
        return mPlaybackResources;
    }

    @Nonnull
    public Optional<Exception> getError() {
        return mError;
    }

    @Override
    public String toString() {
        // Both Optionals are printed; one of them is always absent.
        return MoreObjects.toStringHelper(this).add("playbackResources", mPlaybackResources).add("error", mError).toString();
    }
}
