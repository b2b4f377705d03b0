package com.amazon.avod.media.playback.monitoring;

import com.amazon.avod.media.TimeSpan;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Work to run when a player's playhead reaches a point of its timeline.
 */
public class TimelineMonitoringTask {
    private final Runnable mTask;
    private final TimeSpan mTargetTime;
    private final boolean mSkipIfPassed;
    private final boolean mIsOneShot;

    /**
     * @param skipIfPassed drop the task without running it when the playhead is already past its
     *                     time (e.g. after a seek) instead of running it late
     * @param isOneShot    remove the task after it ran; otherwise it runs each time the playhead
     *                     crosses its time
     */
    public TimelineMonitoringTask(@Nonnull final Runnable task, @Nonnull final TimeSpan targetTime,
            final boolean skipIfPassed, final boolean isOneShot) {
        mTask = Preconditions.checkNotNull(task, "task");
        mTargetTime = Preconditions.checkNotNull(targetTime, "targetTime");
        mSkipIfPassed = skipIfPassed;
        mIsOneShot = isOneShot;
    }

    void run() {
        mTask.run();
    }

    long getTargetMillis() {
        return mTargetTime.getTotalMilliseconds();
    }

    boolean shouldSkipIfPassed() {
        return mSkipIfPassed;
    }

    boolean isOneShot() {
        return mIsOneShot;
    }
}
