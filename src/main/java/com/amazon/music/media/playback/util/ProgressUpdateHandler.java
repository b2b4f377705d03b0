package com.amazon.music.media.playback.util;

import androidx.annotation.NonNull;

import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.PlaybackController;

import org.apache.commons.lang3.Validate;

/**
 * Provides UI updates as track playback progresses to UI level components
 */
public class ProgressUpdateHandler {

    private final PlaybackController playbackController;

    private final long updateInterval;

    private final Object lock = new Object();

    /**
     * pending is true while timerCallback is posted and has not run yet, so at most one post is
     * outstanding at a time.
     */
    private boolean pending;
    /**
     * This is set when a read position differs from lastPosition, and cleared when the timer
     * reports it.
     */
    private boolean positionChanged;

    private long lastPosition;

    private volatile boolean enabled;

    private final OnPlayStateChangedListener listener = new OnPlayStateChangedListener() {
        @Override
        public void onPlayStateChanged() {
            // A play state change allows a fresh position read, so a seek while paused still gets
            // reported.
            checkTimer(true);
        }
    };

    private final Runnable timerCallback = new Runnable() {
        @Override
        public void run() {
            long currentPosition;
            boolean changed;

            synchronized (lock) {
                // This is cleared first so that checkTimer below can post the next tick.
                pending = false;

                // Returning here leaves nothing posted. Enabling again restarts the ticks through
                // setEnabled.
                if (!enabled) {
                    // Don't trigger callback and suppress another timer event if not enabled.
                    return;
                }

                currentPosition = getPositionMillis();
                changed = positionChanged;
                positionChanged = false;
                lastPosition = currentPosition;

                // The next tick is scheduled under the lock, before the listener runs.
                checkTimer(false);
            }

            // The listener is called after the lock has been released.
            if (changed) {
                onUpdate(currentPosition);
            }
        }
    };

    private final OnPositionChangedListener callback;

    /**
     * Handles update callbacks as playback progresses
     */
    public interface OnPositionChangedListener {
        /**
         * Callback when playback progress has updated
         *
         * @param positionMillis - the current position of the playing track
         */
        void onPositionChanged(long positionMillis);
    }

    /**
     * Create a handler for UI updates.
     * @param playbackController - the playback controller providing information about track playback
     * @param updateIntervalMillis is the update interval in milliseconds
     * @param onPositionChangedListener is the {@link OnPositionChangedListener} to be invoked when there is a position
     *                                  change event in playback
     */
    public ProgressUpdateHandler(
            @NonNull PlaybackController playbackController,
            long updateIntervalMillis,
            OnPositionChangedListener onPositionChangedListener) {

        this.playbackController = Validate.notNull(playbackController);

        callback = onPositionChangedListener;

        // A non-positive interval throws in strict mode, and otherwise falls back to 1000 ms.
        if (updateIntervalMillis <= 0) {
            StrictMode.crashIfStrict("updateInterval should be positive, not: " + updateIntervalMillis);
            updateIntervalMillis = 1000;
        }

        updateInterval = updateIntervalMillis;
    }

    /**
     * Set whether or not the timer is enabled. It's safe to call this off of the UI thread, but
     * the timer itself will only execute on the UI thread.
     * @param enabled a boolean depending on whether to enable the timer for position change callbacks
     */
    public final void setEnabled(boolean enabled) {
        synchronized (lock) {
            if (this.enabled != enabled) {
                this.enabled = enabled;

                if (this.enabled) {
                    playbackController.addOnPlayStateChangedListener(listener);
                    checkTimer(false);
                } else {
                    playbackController.removeOnPlayStateChangedListener(listener);
                }
            }
        }
    }

    public final long getPositionMillis() {
        synchronized (lock) {
            long currentPositionMillis = playbackController.getPositionMillis();
            // Any caller's read can mark a change, which then leads to a report on the next tick.
            if (lastPosition != currentPositionMillis) {
                positionChanged = true;
            }

            return currentPositionMillis;
        }
    }

    private void checkTimer(boolean updateAllowed) {
        synchronized (lock) {
            if (!enabled || pending) {
                return;
            }

            // While the position moves, or the speed is not 1, ticks repeat every interval.
            // Otherwise at most one more tick is posted, and only when a change is pending.
            if (playbackController.getPlayStatus().isPositionChanging()
                    || playbackController.getPlaybackSpeed() != 1f) {
                pending = true;
                ThreadUtils.postOnMainThreadDelayed(timerCallback, updateInterval);
                return;
            }

            if (updateAllowed) {
                getPositionMillis();
            }

            if (positionChanged) {
                pending = true;
                ThreadUtils.postOnMainThreadDelayed(timerCallback, updateInterval);
            }
        }
    }

    /**
     * Called with playback position updates
     * Override to handle updates
     * @param positionMillis the current position of the track
     */
    protected void onUpdate(long positionMillis) {
        if (callback != null) {
            try {
                callback.onPositionChanged(positionMillis);
            } catch (Exception exception) {
                // Listener exceptions throw only in strict mode. Otherwise they are logged and
                // swallowed.
                StrictMode.crashIfStrict("Crash in onUpdate(" + positionMillis + ")", exception);
            }
        }
    }
}
