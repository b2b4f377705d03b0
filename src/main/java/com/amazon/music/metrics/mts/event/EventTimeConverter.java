package com.amazon.music.metrics.mts.event;

/**
 * Converts the millisecond times held by the player into the whole seconds sent in metrics.
 */
public class EventTimeConverter {

    /**
     * Rounds half up, so 1499 ms gives 1 and 1500 ms gives 2.
     */
    public long convertToRoundedSeconds(final long milliseconds) {
        return Math.round(milliseconds / 1000.0);
    }
}
