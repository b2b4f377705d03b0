package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.event.exception.CirrusInvalidDataException;
import com.amazon.music.metrics.util.RangeValidator;

import java.util.concurrent.TimeUnit;

/*
 * Helper class for validating playback attributes
 */
public class PlaybackAttributesChecker {

    /**
     * The upper bound for a playback delay is 3,600,000 ms.
     */
    static final long ONE_HOUR_IN_MILLISECONDS = TimeUnit.HOURS.toMillis(1);

    /**
     * Validate Playback Delay range
     *
     * @param maxPossibleValueOfDelayMilliseconds Actual value of delay
     * @throws CirrusInvalidDataException when value is less than 0 or greater than max expected value
     */
    public static void validatePlaybackDelay(final long maxPossibleValueOfDelayMilliseconds) throws CirrusInvalidDataException {
        // Throws instead of clamping, so an out-of-range delay stops the event from being built at
        // all.
        if (!isPlaybackDelayValid(maxPossibleValueOfDelayMilliseconds)) {
            throw new CirrusInvalidDataException(getPlaybackDelayErrorString(maxPossibleValueOfDelayMilliseconds));
        }
    }

    /**
     * Check whether is Playback delay range is valid
     *
     * @param valueOfDelayMilliseconds Actual value of delay
     * @return True if between 0 and max expected value, False otherwise
     */
    public static boolean isPlaybackDelayValid(final long valueOfDelayMilliseconds) {
        // The bounds are 0 and 3,600,000 ms; whether each end is included is decided by
        // RangeValidator.
        return new RangeValidator().withinRange(valueOfDelayMilliseconds, 0, ONE_HOUR_IN_MILLISECONDS);
    }

    /**
     * Get human readable error String
     *
     * @param valueOfDelayMilliseconds Actual value of delay
     * @return Error string
     */
    public static String getPlaybackDelayErrorString(final long valueOfDelayMilliseconds) {
        // The text always names playbackTerminated and streamingInitialDelayMilliseconds, whoever
        // calls it. A delay of -5 ends the message with ": -5".
        return String.format("playbackTerminated streamingInitialDelayMilliseconds is outside of valid range: %d",
                valueOfDelayMilliseconds);
    }
}
