/*
 * Immutable description of a seek: the required source and target times, and whether the target
 * was already buffered. Subclasses in this package add the seek's outcome or cause on top of these
 * three fields.
 */
package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Posted when a seek starts: from where, to where, and whether the target is already buffered.
 */
public class SeekStartEvent {
    private final TimeSpan mFromTime;
    private final TimeSpan mToTime;
    private final boolean mIsInCachedRegion;

    /**
     * Both times are null-checked here, so every subclass constructor, which must call this one
     * first, inherits the checks.
     */
    public SeekStartEvent(@Nonnull final TimeSpan fromTime, @Nonnull final TimeSpan toTime, final boolean isInCachedRegion) {
        mFromTime = Preconditions.checkNotNull(fromTime, "fromTime");
        mToTime = Preconditions.checkNotNull(toTime, "toTime");
        mIsInCachedRegion = isInCachedRegion;
    }

    @Nonnull
    public TimeSpan getFromTime() {
        return mFromTime;
    }

    @Nonnull
    public TimeSpan getToTime() {
        return mToTime;
    }

    public boolean isInCachedRegion() {
        return mIsInCachedRegion;
    }
}
