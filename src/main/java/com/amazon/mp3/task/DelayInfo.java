/*
 * Carries one delay amount and its time unit, filled in by a retry strategy and read when a task
 * is scheduled.
 */
package com.amazon.mp3.task;

import java.util.concurrent.TimeUnit;

/**
 * Container for delay information returned from RetryStrategy instances.
 */
public class DelayInfo {
    long mDelay = 0;
    /**
     * Stays null until setTimeUnit is called.
     */
    TimeUnit mTimeUnit = null;

    public long getDelay() {
        return mDelay;
    }

    public void setDelay(final long mDelay) {
        this.mDelay = mDelay;
    }

    public TimeUnit getTimeUnit() {
        return mTimeUnit;
    }

    public void setTimeUnit(final TimeUnit mTimeUnit) {
        this.mTimeUnit = mTimeUnit;
    }
}
