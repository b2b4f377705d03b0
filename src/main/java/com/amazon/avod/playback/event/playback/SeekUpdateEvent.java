/*
 * Extends a seek's description with the time the protocol actually reached, which may differ from
 * the requested target, and whether that reached time was buffered.
 */
package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Posted when the protocol has carried out a seek: the requested target and the time it reached.
 */
public class SeekUpdateEvent extends SeekStartEvent {
    private final TimeSpan mSeekedTime;
    private final boolean mIsSeekedTimeInCachedRegion;

    public SeekUpdateEvent(@Nonnull final TimeSpan fromTime, @Nonnull final TimeSpan toTime, final boolean isInCachedRegion,
            @Nonnull final TimeSpan seekedTime, final boolean isSeekedTimeInCachedRegion) {
        // The superclass validates fromTime and toTime first; seekedTime is checked only after
        // that, and a null seekedTime still fails construction.
        super(fromTime, toTime, isInCachedRegion);
        mSeekedTime = Preconditions.checkNotNull(seekedTime, "seekedTime");
        mIsSeekedTimeInCachedRegion = isSeekedTimeInCachedRegion;
    }

    @Nonnull
    public TimeSpan getSeekedTime() {
        return mSeekedTime;
    }

    public boolean isSeekedTimeInCachedRegion() {
        return mIsSeekedTimeInCachedRegion;
    }
}
