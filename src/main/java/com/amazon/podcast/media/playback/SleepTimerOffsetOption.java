/*
 * Amounts that can be added to or subtracted from a running sleep timer, each with its label
 * string resource.
 */
package com.amazon.podcast.media.playback;

import com.amazon.podcast.R;

public enum SleepTimerOffsetOption {

    ADD_FIVE_MINUTES(5, R.string.podcast_sleep_timer_add_duration_string),
    REMOVE_FIVE_MINUTES(5, R.string.podcast_sleep_timer_subtract_duration_string);

    /**
     * Minutes. getValueMs converts them, so 5 gives 5 * 60 * 1000 = 300,000 ms; both constants
     * store 5 and differ only by resource.
     */
    private final long value;
    private final int resourceId;

    SleepTimerOffsetOption(long value, int resourceId) {
        this.resourceId = resourceId;
        this.value = value;
    }

    public int getResourceId() {
        return resourceId;
    }

    public long getValueMs() {
        return value * 60 * 1000;
    }

    public int getValue() {
        return (int) value;
    }
}
