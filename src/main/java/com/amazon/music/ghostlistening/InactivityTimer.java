/*
 * Counts playback time that passes with no user interaction and signals when it reaches a
 * threshold. While the status is ENABLED, incrementForTrack adds each counted track's remaining
 * length, which is duration minus starting position. It sets THRESHOLD_REACHED once the total
 * meets the threshold and throws on the next call. The constructor registers an EventBus
 * subscriber that calls resetTimerToDefaultState, which zeroes the total and re-enables any timer
 * that is not DISABLED.
 */
package com.amazon.music.ghostlistening;

import androidx.annotation.VisibleForTesting;

import com.amazon.music.ghostlistening.domain.InactivityTimerStatus;
import com.amazon.music.ghostlistening.domain.TrackInfo;
import com.amazon.music.ghostlistening.exception.InactivityThresholdReachedException;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;
import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InactivityTimer {

    private InactivityTimerStatus status;

    private final long inactivityThreshold;

    private long inactiveTime;

    private final Logger logger = LoggerFactory.getLogger(InactivityTimer.class.getSimpleName());

    /**
     * Three hours is 10800 seconds.
     */
    private static final long DEFAULT_INACTIVITY_THRESHOLD_SECONDS = TimeUnit.HOURS.toSeconds(3);

    public InactivityTimer() {
        this(DEFAULT_INACTIVITY_THRESHOLD_SECONDS);
    }

    public InactivityTimer(final long inactivityThreshold) {
        Validate.notNull(inactivityThreshold);

        this.inactivityThreshold = inactivityThreshold;

        // -1 and -2 mark a disabled timer
        if (inactivityThreshold == -1L || inactivityThreshold == -2L) {
            status = InactivityTimerStatus.DISABLED;
        } else if (inactivityThreshold >= 0) {
            status = InactivityTimerStatus.ENABLED;
        } else {
            throw new IllegalArgumentException("InactivityTimer must have a threshold of a positive number for an enabled timer or -1 or -2 for a disabled timer.");
        }

        // Each instance registers its own subscriber, so user events reset every timer that has
        // been constructed.
        EventBus.getDefault().register(new GhostListeningAppEventSubscriber(this));
    }

    @VisibleForTesting
    long getInactivityThreshold() {
        return inactivityThreshold;
    }

    @VisibleForTesting
    InactivityTimerStatus getStatus() {
        return status;
    }

    @VisibleForTesting
    void setStatus(final InactivityTimerStatus status) {
        this.status = status;
    }

    @VisibleForTesting
    long getInactiveTime() {
        return inactiveTime;
    }


    @VisibleForTesting
    void setInactiveTime(final long inactiveTime) {
        this.inactiveTime = inactiveTime;
    }

    private void incrementInactiveTime(final long timeSpentInactive) {
        this.inactiveTime += timeSpentInactive;
    }

    @VisibleForTesting
    void start() {
        // DISABLED is kept, while THRESHOLD_REACHED goes back to ENABLED.
        if (getStatus() != InactivityTimerStatus.DISABLED) {
            setStatus(InactivityTimerStatus.ENABLED);
            logger.trace("Inactivity timer status has been set to " + getStatus().toString());
        }
    }

    @VisibleForTesting
    void reset() {
        logger.trace("InactivityTimer about to be reset from " + getInactiveTime());
        setInactiveTime(0);
    }

    @VisibleForTesting
    void increment(final TrackInfo trackInfo) {
        Validate.notNull(trackInfo);
        // Missing flags default to prime and not owned, so a track with unknown flags is counted.
        // The defaults are written back into the caller's TrackInfo.
        if (trackInfo.isPrime() == null) {
            trackInfo.setPrime(true);
        }
        if (trackInfo.isOwned() == null) {
            trackInfo.setOwned(false);
        }
        // For example, with threshold 10800 and total 9000, a track of duration 2400 starting at
        // 300 adds 2100. The total becomes 11100, which is at least 10800, so the status becomes
        // THRESHOLD_REACHED. The track that crosses the threshold is still counted, and the
        // exception comes on the next call.
        if (getStatus() == InactivityTimerStatus.ENABLED && !trackInfo.isOwned() && trackInfo.isPrime()) {
            incrementInactiveTime(trackInfo.getDuration() - trackInfo.getStartingPosition());
            if (getInactiveTime() >= getInactivityThreshold()) {
                setStatus(InactivityTimerStatus.THRESHOLD_REACHED);
            }
        }
    }

    public void incrementForTrack(final TrackInfo trackInfo) throws InactivityThresholdReachedException {
        Validate.notNull(trackInfo);

        // The check comes before incrementing, so a refused track leaves the total unchanged.
        if (InactivityTimerStatus.THRESHOLD_REACHED == getStatus()) {
            throw new InactivityThresholdReachedException("Time of inactivity is " + getInactiveTime(), getInactivityThreshold(), getInactiveTime());
        }

        increment(trackInfo);

        logger.info("InactivityTimer incremented to " + getInactiveTime());
    }

    /**
     * Reset runs before start, so the total is zero by the time the status returns to ENABLED.
     */
    public void resetTimerToDefaultState() {
        reset();
        start();
    }

}
