package com.amazon.music.media.playback.util;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import org.apache.commons.lang3.Validate;

/**
 * This class manages when to perform an action based on the rate of updates that are coming in.
 */

public class RateLimiter {
    private final Runnable internalRunner = new Runnable() {
        @Override
        public void run() {
            // Force onUpdated() to run - this clears pendingTime and updates lastCallbackTime.
            onUpdated();
            // onUpdated runs before the callback so the callback can call onDataChanged and
            // schedule a fresh run.
            callback.run();
        }
    };

    private Runnable callback;

    private final long minSpacing;

    private final long incompleteDataDelay;

    private long lastCallbackTime;

    private long pendingTime;

    /**
     * @param runnable - callback when there is an update which needs to be handled
     * @param minSpacing - minimum amount of spacing between updating items
     * @param incompleteDataDelay - delay before updating while the data is still incomplete
     */
    public RateLimiter(@NonNull Runnable runnable, long minSpacing, long incompleteDataDelay) {
        callback =  Validate.notNull(runnable);
        // minSpacing must be positive, while incompleteDataDelay may be zero.
        Validate.exclusiveBetween(0, Long.MAX_VALUE, minSpacing);
        Validate.inclusiveBetween(0, Long.MAX_VALUE, incompleteDataDelay);

        this.minSpacing = minSpacing;
        this.incompleteDataDelay = incompleteDataDelay;
    }

    /**
     * Schedules the callback on the main thread, no sooner than minSpacing after the last
     * callback and, if 'isComplete' is false, no sooner than incompleteDataDelay from now.
     * A callback that is already pending for no later than that time is kept.
     *
     * @param isComplete true if data associated with this items is done being updated,
     * false otherwise
     */
    public void onDataChanged(boolean isComplete) {
        long now = SystemClock.elapsedRealtime();
        // Example: with the last callback at 1000, minSpacing 500, now 1200 and incomplete delay
        // 300, the target is max(1500, 1500) = 1500, posted 300 ms from now.
        long targetTime = Math.max(
                lastCallbackTime + minSpacing,
                now + (isComplete ? 0 : incompleteDataDelay));

        // pendingTime 0 means nothing is posted. An earlier pending run is kept, and a later one
        // is replaced by this target.
        if (pendingTime > 0 && pendingTime <= targetTime) {
            // We are already going to enqueue an update after the desired run time.
            return;
        }

        if (pendingTime > 0) {
            ThreadUtils.cancelOnMainThread(internalRunner);
        }

        pendingTime = targetTime;
        // The delay is never negative, because targetTime is at least now.
        ThreadUtils.postOnMainThreadDelayed(internalRunner, targetTime - now);
    }

    /**
     * This should be called when the item is updated: it records the update time and
     * cancels any pending callback.
     */
    public void onUpdated() {
        lastCallbackTime = SystemClock.elapsedRealtime();
        pendingTime = 0;
        ThreadUtils.cancelOnMainThread(internalRunner);
    }
}
