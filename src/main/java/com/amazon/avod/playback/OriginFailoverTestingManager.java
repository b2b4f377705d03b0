/*
 * Lets a diagnostics tool trigger origin failovers for a playback session, either once or
 * repeatedly on a single-thread scheduler. The public constructor creates that executor only when
 * the diagnostics view is available; without it, every public method returns at once. A single
 * trigger follows the session to its content session, URL selector and engine, then passes the
 * engine's current position to the selector. The zigzag setting replaces any periodic task with
 * one that fires origin failovers at the given interval, and terminate cancels it and shuts the
 * executor down.
 */
package com.amazon.avod.playback;

import androidx.annotation.VisibleForTesting;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.urlvending.ContentUrlSelector;
import com.amazon.avod.content.urlvending.FailoverMode;
import com.amazon.avod.content.urlvending.FailoverType;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.playback.player.VideoPlaybackEngine;
import com.amazon.avod.playback.session.PlaybackSession;
import com.amazon.avod.playback.smoothstream.diagnostics.DiagnosticsConfig;
import com.amazon.avod.threading.ScheduledExecutorBuilder;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A utility class for testing origin failover by manually triggering failovers through {@link
 * com.amazon.avod.content.urlvending.ContentUrlSelector}
 */
@NotThreadSafe
public class OriginFailoverTestingManager {
    /**
     * Null when diagnostics are unavailable. Together with isShutdown it acts as the enabled check
     * at the top of each public method.
     */
    @Nullable private final ScheduledExecutorService mExecutor;
    /**
     * Tracks at most one repeating task. It is not set back to null after cancelling, and
     * cancelling an already-cancelled future again has no effect.
     */
    @Nullable private ScheduledFuture<?> mZigZagScheduledTask;

    public OriginFailoverTestingManager() {
        this(DiagnosticsConfig.getInstance().isDiagnosticsViewAvailable() ?
                ScheduledExecutorBuilder
                .newBuilderFor(OriginFailoverTestingManager.class.getSimpleName())
                .withFixedThreadPoolSize(1)
                .withProfilerTraceLevel(Profiler.TraceLevel.DEBUG)
                .build() :
             null);
    }

    @VisibleForTesting
    OriginFailoverTestingManager(@Nullable final ScheduledExecutorService executor) {
        mExecutor = executor;
    }

    /**
     * Manually trigger a failover on the player.
     * @param type The type of failover to trigger
     * @param mode The mode to failover to, can be null
     * @param playbackSession the session to fail over on
     */
    public void manuallyTriggerFailover(@Nonnull final FailoverType type, @Nullable final FailoverMode mode,
                                        @Nonnull final PlaybackSession playbackSession) {
        // This check comes before the null checks, so while disabled the method accepts even null
        // arguments silently.
        if (mExecutor == null || mExecutor.isShutdown()) {
            return;
        }

        Preconditions.checkNotNull(type, "failoverType");
        Preconditions.checkNotNull(playbackSession, "playbackSession");

        // Any link in the chain from session to selector to engine may be null; a missing link
        // logs a message and returns without failing over.
        final ContentSession contentSession = playbackSession.getContentSession();
        if (contentSession == null) {
            DLog.logf("Unable to trigger failover, session was null");
            return;
        }

        final ContentUrlSelector urlSelector = contentSession.getContentUrlSelector();
        if (urlSelector == null) {
            DLog.logf("Unable to trigger failover, urlSelector was null");
            return;
        }

        final VideoPlaybackEngine engine = playbackSession.getPlaybackEngine();
        if (engine == null) {
            DLog.logf("Unable to trigger failover, engine was null");
            return;
        }

        // The position is read at the moment of the call, in nanoseconds. When the zigzag task
        // makes the call, it runs on the executor thread.
        final long currentPosition = engine.getCurrentPositionInNanos();
        urlSelector.manuallyTriggerFailover(type, mode, currentPosition);
    }

    /**
     * Starts or stops the failover zigzag thread.
     * @param intervalInSeconds the interval between switches, in seconds
     * @param playbackSession the session to fail over on
     */
    public void setFailoverZigZagSpeed(final long intervalInSeconds, @Nonnull final PlaybackSession playbackSession) {
        if (mExecutor == null || mExecutor.isShutdown()) {
            return;
        }

        Preconditions.checkNotNull(playbackSession, "playbackSession");
        // Cancelling first means each call replaces the running zigzag instead of adding a second
        // one, so an interval of 0 or less simply stops it.
        cancelRepeatingTask();

        // Create a zigzag pattern if conditions are right
        if (intervalInSeconds > 0) {
            // For example, an interval of 30 schedules the first failover 30 seconds from now and
            // then one every 30 seconds, always of type ORIGIN with no mode, until the task is
            // cancelled or the manager is terminated.
            mZigZagScheduledTask = mExecutor.scheduleAtFixedRate(new Runnable() {
                            @Override
                            public void run() {
                                DLog.devf("Origin Failover Zig Zag triggered, interval is %s", intervalInSeconds);
                                manuallyTriggerFailover(FailoverType.ORIGIN, null, playbackSession);
                            }
                        }, intervalInSeconds, intervalInSeconds, TimeUnit.SECONDS);
        }
    }

    /**
     * Destroy the thread and all scheduled tasks.
     */
    public void terminate() {
        if (mExecutor == null || mExecutor.isShutdown()) {
            return;
        }

        cancelRepeatingTask();
        // After shutdown no new tasks start, and isShutdown turns every public method into a
        // no-op, so the manager cannot be enabled again.
        mExecutor.shutdown();
    }

    private void cancelRepeatingTask() {
        if (mZigZagScheduledTask != null) {
            // Passing true interrupts the task if it is running at that moment.
            mZigZagScheduledTask.cancel(true);
        }
    }
}
