/*
 * Runs a task repeatedly on the main thread's looper, waiting a fixed interval after each run
 * finishes. start and stop flip an atomic ticking flag and add or remove one self-rescheduling
 * tick on a main-looper Handler; each tick runs the task and, while still ticking, queues itself
 * again. Instances come only from the nested Factory.
 */
package com.amazon.video.sdk.avod.playbackclient.utils;

import android.os.Handler;
import android.os.Looper;

import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Run task periodically
 */
@ThreadSafe
public class LoopRunner {
    private final Handler mHandler;
    private final Runnable mTask;
    private final long mHeartBeatIntervalMillis;
    
    /**
     * True between start and stop; each tick checks it, so a stopped runner does not run the task
     * again.
     */
    private AtomicBoolean mIsTicking;
    
    private LoopRunner(final long interval, @Nonnull final Runnable task) {
        mHandler = new Handler(Looper.getMainLooper());
        mIsTicking = new AtomicBoolean(false);

        // An interval of zero or below throws IllegalArgumentException.
        Preconditions.checkArgument(interval > 0, "The interval value between each update should be possitive.");
        mTask = Preconditions.checkNotNull(task, "The task to be run periodically cannot be NULL");

        mHeartBeatIntervalMillis = interval;
    }

    public synchronized void start() {
        DLog.devf("Starting loop runner for %s", mTask);
        // getAndSet turns a second start while ticking into a no-op, so only one tick chain
        // exists.
        if (!mIsTicking.getAndSet(true)) {
            mHandler.post(mProgressTick);
        }
    }

    public synchronized void stop() {
        DLog.devf("Stopping loop runner for %s", mTask);
        // removeCallbacks only drops a pending tick; a tick that is already running checks the
        // flag itself.
        if (mIsTicking.getAndSet(false)) {
            mHandler.removeCallbacks(mProgressTick);
        }
    }

    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            // Covers a tick that was dequeued before stop could remove it.
            if (!mIsTicking.get()) {
                return;
            }

            mTask.run();
            // Holding the monitor keeps start and stop from interleaving between the flag check
            // and the repost. The delay begins after the task returns, so a 1000 ms interval with
            // a 50 ms task gives about 1050 ms between runs.
            synchronized (LoopRunner.this) {
                if (mIsTicking.get()) {
                    // If stop and then start both ran while this tick executed, start has already
                    // posted a fresh tick; removing it here leaves exactly one pending.
                    mHandler.removeCallbacks(mProgressTick);
                    mHandler.postDelayed(mProgressTick, mHeartBeatIntervalMillis);
                }
            }
        }
    };

    public static class Factory {
        /**
         * Run a task periodically
         *
         * @param interval frequency of the task to be run
         * @param runnable the actual task implementation 
         * @return a LoopRunner for the task
         */
        public LoopRunner newLoopRunner(final long interval, final Runnable runnable) {
            // The constructor is private, so this is the only way to obtain a LoopRunner.
            return new LoopRunner(interval, runnable);
        }
    };
}
