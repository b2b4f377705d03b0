package com.amazon.avod.qos.internal;

import com.amazon.avod.media.TimeSpan;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Measures how long something took, from a start time set once.
 */
public class DurationTimer {
    private TimeSpan mStartTime;

    public void setStartTime(@Nonnull final TimeSpan startTime) {
        mStartTime = Preconditions.checkNotNull(startTime, "startTime");
    }

    /** @return the time from the start time to the given time */
    @Nonnull
    public TimeSpan elapsedUntil(@Nonnull final TimeSpan endTime) {
        Preconditions.checkState(mStartTime != null, "The start time is not set");
        return TimeSpan.difference(Preconditions.checkNotNull(endTime, "endTime"), mStartTime);
    }
}
