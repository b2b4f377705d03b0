/*
 * Immutable TimerMetric holding a name, a start time and a duration, all in milliseconds and all
 * fixed at construction.
 */
package com.amazon.avod.perf;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * One measured duration of a named timer.
 */
public class SimpleTimerMetric implements TimerMetric {
    private final String mName;
    private final long mStartTimeMillis;
    private final long mDurationMillis;

    /**
     * Neither time is range-checked, so a negative duration is stored as given.
     */
    public SimpleTimerMetric(@Nonnull final String name, final long startTimeMillis, final long durationMillis) {
        mName = Preconditions.checkNotNull(name, "name");
        mStartTimeMillis = startTimeMillis;
        mDurationMillis = durationMillis;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public long getStartTimeMillis() {
        return mStartTimeMillis;
    }

    @Override
    public long getDurationMillis() {
        return mDurationMillis;
    }

    @Override
    public String toString() {
        // The string shows only the name and duration; the start time is left out.
        return "Timer[name=" + mName + ", duration=" + mDurationMillis + "ms]";
    }
}
