/*
 * Polls the current position of each player that has tasks on a fixed delay, compares it with the
 * position seen at the previous poll, and runs the tasks whose target times fall between the two.
 * scheduleTask, removeTask and stop change the task and position maps under the object's lock, and
 * the polling thread reads them under the same lock. Polling starts in the constructor and runs
 * until stop cancels it.
 */
package com.amazon.avod.media.playback.monitoring;

import com.amazon.avod.media.playback.VideoPlayer;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Watches the playheads of players and runs their {@link TimelineMonitoringTask}s when the
 * playhead crosses the tasks' times. Once stopped, scheduling or removing throws
 * IllegalStateException.
 */
public class TimelineMonitor {
    /**
     * A player stays in this map after its last task is removed, so its position keeps being read
     * at every poll until stop.
     */
    private final Map<VideoPlayer, List<TimelineMonitoringTask>> mTasks = new HashMap<>();
    /**
     * Holds the position seen at the last poll for each key of mTasks. Both maps are filled
     * together in scheduleTask and cleared together in stop, so every player with tasks has an
     * entry here.
     */
    private final Map<VideoPlayer, Long> mLastPositions = new HashMap<>();
    private final ScheduledFuture<?> mPolling;
    private boolean mIsStopped;

    /**
     * The first check runs one interval after construction, and later checks run one interval
     * after the previous check ends, so a slow task delays the next poll instead of overlapping
     * it.
     */
    public TimelineMonitor(@Nonnull final ScheduledExecutorService executor, final long pollIntervalMillis) {
        mPolling = Preconditions.checkNotNull(executor, "executor")
                .scheduleWithFixedDelay(this::checkTimelines, pollIntervalMillis, pollIntervalMillis, TimeUnit.MILLISECONDS);
    }

    public synchronized void scheduleTask(@Nonnull final VideoPlayer player, @Nonnull final TimelineMonitoringTask task) {
        Preconditions.checkState(!mIsStopped, "TimelineMonitor is stopped");
        List<TimelineMonitoringTask> tasks = mTasks.get(player);
        if (tasks == null) {
            tasks = new ArrayList<>();
            mTasks.put(player, tasks);
            // The starting point is the position at the time of scheduling, so a target the
            // playhead had already passed does not count as crossed on the first poll.
            mLastPositions.put(player, player.getCurrentPosition());
        }
        tasks.add(Preconditions.checkNotNull(task, "task"));
    }

    public synchronized void removeTask(@Nonnull final VideoPlayer player, @Nonnull final TimelineMonitoringTask task) {
        Preconditions.checkState(!mIsStopped, "TimelineMonitor is stopped");
        final List<TimelineMonitoringTask> tasks = mTasks.get(player);
        if (tasks != null) {
            tasks.remove(task);
        }
    }

    public synchronized void stop() {
        mIsStopped = true;
        // Passing false does not interrupt a check that is already running. That check then finds
        // the maps cleared, or finishes the tasks it already collected.
        mPolling.cancel(false);
        mTasks.clear();
        mLastPositions.clear();
    }

    private void checkTimelines() {
        final List<TimelineMonitoringTask> due = new ArrayList<>();
        // The due tasks are only collected while the lock is held, and they run after it is
        // released. A task's work therefore never holds the lock and never blocks scheduleTask or
        // removeTask on other threads.
        synchronized (this) {
            for (final Map.Entry<VideoPlayer, List<TimelineMonitoringTask>> entry : mTasks.entrySet()) {
                final long position = entry.getKey().getCurrentPosition();
                // The previous value is never null, because of the rule kept by mLastPositions, so
                // unboxing it is sound.
                final long last = mLastPositions.put(entry.getKey(), position);
                for (final Iterator<TimelineMonitoringTask> it = entry.getValue().iterator(); it.hasNext(); ) {
                    final TimelineMonitoringTask task = it.next();
                    final long target = task.getTargetMillis();
                    // The target must lie in (last, position]. For example, last 1000, target 1500
                    // and position 2000 count as crossed. After a backward seek, last 5000, target
                    // 3000 and position 1000 do not.
                    final boolean crossed = last < target && target <= position;
                    // Only one-shot tasks can be passed. With last 1000, target 500 and position
                    // 2000, a one-shot task counts as passed. A repeating task in the same case
                    // simply waits until the playhead crosses its target again from below.
                    final boolean passed = task.isOneShot() && target <= last && target <= position;
                    // A passed task runs late unless it asked to be skipped.
                    if (crossed || (passed && !task.shouldSkipIfPassed())) {
                        due.add(task);
                    }
                    // A one-shot task is dropped once it is crossed or passed, whether or not it
                    // ran.
                    if ((crossed || passed) && task.isOneShot()) {
                        it.remove();
                    }
                }
            }
        }
        // The tasks run on the polling thread in the order they were collected.
        for (final TimelineMonitoringTask task : due) {
            task.run();
        }
    }
}
