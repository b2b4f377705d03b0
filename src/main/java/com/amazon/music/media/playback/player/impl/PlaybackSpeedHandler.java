package com.amazon.music.media.playback.player.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.player.PositionTracker;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.media.playback.util.ThreadUtils;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;

/**
 * PlaybackSpeedHandler is a helper class that encapsulates the logic for handling media playback speed, seeking to
 * certain positions in media items, and fast forwarding / rewinding media items.
 *
 * <p>Relies on the subclass to perform and negotiate the media player interactions through abstract methods like
 * #seekToMillis().
 *
 * <p>Fast-forward and rewind are faked by periodically seeking to a position that advances (or goes back) at the
 * chosen speed, tracked by an internal PositionTracker.
 */
public abstract class PlaybackSpeedHandler<ITEM> {

    /**
     * Time spent seeking in fast forward or rewind at each step.
     */
    private static final long SEEK_PERIOD_MILLIS = TimeUnit.SECONDS.toMillis(1) / 2;


    /**
     * Fast forward speed, greater than 1.
     */
    private float fastForwardSpeed = 4;

    /**
     * Rewind speed, negative.
     */
    private float rewindSpeed = -4;

    /**
     * Used to track the position of the player and get/set its speed.
     */
    private PositionTracker positionTracker = new PositionTracker();


    // The ITEM associated with this player.
    private ITEM currentItem;


    // ControlSource that started the last fast forward or rewind; null until one has started.
    private ControlSource controlSource;



    /**
     * PlaybackSpeedHandler constructor.
     */
    public PlaybackSpeedHandler() {
        // Starts at normal speed, so the speed checks in fastForward(), rewind() and normalSpeed()
        // see neither mode active.
        positionTracker.setRunSpeed(1F);
    }

    /**
     * Sets the running speed for fast forwarding and rewinding.
     *
     * @param fastForwardSpeed - must be greater than 1
     * @param rewindSpeed - must be negative
     */
    public void setSpeeds(float fastForwardSpeed, float rewindSpeed) {

        // Both values are checked before either is stored, so a bad pair leaves both speeds
        // unchanged. A fast forward speed of exactly 1 is refused because the checks below would
        // treat it as normal speed.
        if (fastForwardSpeed <= 1F || rewindSpeed >= 0F) {
            throw new IllegalArgumentException("Illegal params for setSpeeds():"
                                                   + " fastForwardSpeed: " + fastForwardSpeed
                                                   + ", rewindSpeed: " + rewindSpeed);
        }

        this.fastForwardSpeed = fastForwardSpeed;
        this.rewindSpeed = rewindSpeed;

        // If we're currently fast forwarding or rewinding, apply the new speed
        float currentSpeed = positionTracker.getRunSpeed();
        // Only an active mode picks up the new value. At normal speed the new values apply from
        // the next fastForward() or rewind().
        if (currentSpeed > 1F) {
            positionTracker.setRunSpeed(fastForwardSpeed);
        } else if (currentSpeed < 0F) {
            positionTracker.setRunSpeed(rewindSpeed);
        }
    }

    /**
     * Sets the current item.
     * Returns to normal speed when the item changes.
     *
     * @param currentItem - can be null
     */
    public void setCurrentItem(@Nullable ITEM currentItem) {
        // Compared by reference, so an equal but distinct ITEM still counts as a change. The speed
        // is reset without an onRunSpeedChanged() call, and the pending step is cancelled so it
        // cannot seek on the new item.
        if (this.currentItem != currentItem) {
            this.currentItem = currentItem;
            positionTracker.setRunSpeed(1F);
            ThreadUtils.cancelOnMainThread(updateHandler);
        }
    }

    /**
     * Sets the playback speed back to 1.
     */
    public void normalSpeed() {
        // Does nothing at normal speed, so onRunSpeedChanged() fires only on a real change. The
        // pending step is cancelled before the reset so it cannot seek once more.
        if (positionTracker.getRunSpeed() != 1F) {
            ThreadUtils.cancelOnMainThread(updateHandler);
            positionTracker.setRunSpeed(1F);
            onRunSpeedChanged(currentItem, 1F);
        }
    }

    /**
     * Starts fast forwarding the current item; returns to normal speed near its end.
     *
     * @param controlSource the source of the control action
     */
    public void fastForward(@NonNull ControlSource controlSource) {
        // Returning here keeps the running step chain instead of starting a second one. Calling
        // this while rewinding switches direction.
        if (positionTracker.getRunSpeed() > 1F) {
            return; // Already fast forwarding
        } else if (currentItem == null) {
            return; // Nothing set to fast forward
        }

        // Checked only after an item is known to be set, so a null controlSource with no item
        // returns silently. Validate.notNull throws NullPointerException on null.
        this.controlSource = Validate.notNull(controlSource);
        long positionMillis = getCurrentPositionMillis(currentItem);
        // Fast forward must start at least two steps before the end. At speed 4 this is 500 ms * 4
        // * 2 = 4000 ms, so on a 180000 ms item it is refused from 176000 ms on.
        long endFastForwardMillis = getEndSeekPositionMillis(2);

        if (positionMillis < endFastForwardMillis) {
            // The start time is set one SEEK_PERIOD_MILLIS in the past, so one period already
            // counts as elapsed when updateHandler runs just below.
            positionTracker.set(positionMillis, Clock.now() - SEEK_PERIOD_MILLIS, fastForwardSpeed);
            onRunSpeedChanged(currentItem, fastForwardSpeed);
            // The first step runs on the calling thread. Later steps are posted to the main thread
            // every SEEK_PERIOD_MILLIS.
            updateHandler.run();
        } else {
            // Can't fast forward, revert to normal_speed
            normalSpeed();
        }
    }

    /**
     * Starts rewinding the current item; returns to normal speed at its beginning.
     *
     * @param controlSource the source of the control action
     */
    public void rewind(@NonNull ControlSource controlSource) {

        if (positionTracker.getRunSpeed() < 0F) {
            // Already rewinding.
            return;
        } else if (currentItem == null) {
            // Nothing set to rewind.
            return;
        }

        this.controlSource = Validate.notNull(controlSource);

        long positionMillis = getCurrentPositionMillis(currentItem);

        if (positionMillis > 0) {
            positionTracker.set(positionMillis, Clock.now() - SEEK_PERIOD_MILLIS, rewindSpeed);
            onRunSpeedChanged(currentItem, rewindSpeed);
            updateHandler.run();
        } else {
            // We're at time 0, we can't rewind.
            normalSpeed();
        }
    }

    /**
     * @return - current position in milliseconds of media item
     */
    public long getPositionMillis() {
        // While fast forwarding or rewinding, this is the tracker's computed position, not the one
        // the player reports.
        return positionTracker.getCurrentPosition();
    }

    public float getPlaybackSpeed() {
        return positionTracker.getRunSpeed();
    }

    private final Runnable updateHandler = new Runnable() {
        @Override
        public void run() {
            // Removes any posted copy of this runnable, so a direct run from fastForward() or
            // rewind() never leaves two step chains going.
            ThreadUtils.cancelOnMainThread(updateHandler);

            long currentMillis = positionTracker.getCurrentPosition();
            float speed = positionTracker.getRunSpeed();

            if (speed > 1) { // Fast forward
                // With speed 4 and a 180000 ms item, end1 is 178000 and end2 is 176000. Below end2
                // the step seeks and reposts. From end2 up to end1 it seeks once more and returns
                // to normal speed. From end1 on it only returns to normal speed.
                long fastForwardEnd1 = getEndSeekPositionMillis(1);
                long fastForwardEnd2 = getEndSeekPositionMillis(2);

                if (currentMillis < fastForwardEnd1) {
                    seekToMillis(currentItem, currentMillis, ChangeReason.FAST_FORWARD, controlSource);
                }

                if (currentMillis < fastForwardEnd2) {
                    ThreadUtils.postOnMainThreadDelayed(this, SEEK_PERIOD_MILLIS);

                } else {
                    // Can't fast forward anymore, normal speed now
                    positionTracker.setRunSpeed(1F);
                    onRunSpeedChanged(currentItem, 1F);
                }
            } else if (speed < 0) { // Rewind
                // A position at or below 0 ends rewind with a seek to exactly 0, so the player is
                // never sent a negative position.
                if (currentMillis > 0) {
                    seekToMillis(currentItem, currentMillis, ChangeReason.REWIND, controlSource);
                    // Ready to call rewind again
                    ThreadUtils.postOnMainThreadDelayed(this, SEEK_PERIOD_MILLIS);
                } else {
                    // Reached the start of the media item, not advancing further
                    seekToMillis(currentItem, 0, ChangeReason.REWIND, controlSource);
                    positionTracker.setRunSpeed(1F);
                    onRunSpeedChanged(currentItem, 1F);
                }
            }
        }
    };

    /**
     * Utility function that calculates where our fake fast forwarding algorithm should stop bumping the
     * position.
     *
     * @param multiplierTimes - number of fast forward steps to keep before the end of the item
     * @return - milliseconds
     */
    private long getEndSeekPositionMillis(int multiplierTimes) {
        // Clamped to 0 when the item is shorter than the window, so a position of 0 or more never
        // passes the check in fastForward(). The product is truncated to whole milliseconds.
        return Math.max(0, getDurationMillis(currentItem) - (long) (SEEK_PERIOD_MILLIS * fastForwardSpeed * multiplierTimes));
    }

    /**
     * Called when the run speed of the item is changed.
     *
     * @param currentItem - passed through for convenience
     * @param speed - new run speed
     */
    protected abstract void onRunSpeedChanged(@NonNull ITEM currentItem, float speed);

    /**
     * Tells implementing class to actually go to the specified position.
     *
     * @param item - passed through for convenience
     * @param milliseconds milliseconds to go to
     * @param reason - ChangeReason for the seek
     * @param controlSource - the caller of the seek
     */
    protected abstract void seekToMillis(@NonNull ITEM item, long milliseconds, @NonNull ChangeReason reason, @NonNull ControlSource controlSource);

    /**
     * @param item - passed through for convenience
     * @return - milliseconds of the current item's position
     */
    protected abstract long getCurrentPositionMillis(@NonNull ITEM item);

    /**
     * @param item - passed through for convenience
     * @return - milliseconds of the current item's duration
     */
    protected abstract long getDurationMillis(@NonNull ITEM item);
}
