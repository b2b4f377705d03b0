/*
 * Immutable record of a title beginning to load: its start position, its title id and a unique
 * identifier, each required to be non-null.
 */
package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Posted when a title starts loading for playback, before anything is shown.
 */
public class InitialLoadingEvent {
    private final TimeSpan mStartTime;
    private final String mTitleId;
    private final String mUniqueIdentifier;

    public InitialLoadingEvent(@Nonnull final TimeSpan startTime, @Nonnull final String titleId,
            @Nonnull final String uniqueIdentifier) {
        // Each checkNotNull throws a NullPointerException carrying the parameter's name, so a bad
        // argument is caught here rather than when a listener reads the getter.
        mStartTime = Preconditions.checkNotNull(startTime, "startTime");
        mTitleId = Preconditions.checkNotNull(titleId, "titleId");
        mUniqueIdentifier = Preconditions.checkNotNull(uniqueIdentifier, "uniqueIdentifier");
    }

    @Nonnull
    public TimeSpan getStartTime() {
        return mStartTime;
    }

    @Nonnull
    public String getTitleId() {
        return mTitleId;
    }

    @Nonnull
    public String getUniqueIdentifier() {
        return mUniqueIdentifier;
    }
}
