/*
 * Preset sleep timer lengths in minutes. Every preset shares one string resource, so getValue
 * supplies the number that tells them apart.
 */
package com.amazon.podcast.media.playback;

import com.amazon.podcast.R;

public enum SleepTimerOption {

    FIVE_MINUTES(5, R.string.podcast_sleep_timer_duration_selection_string), // 5
    TEN_MINUTES(10, R.string.podcast_sleep_timer_duration_selection_string), // 10
    FIFTEEN_MINUTES(15, R.string.podcast_sleep_timer_duration_selection_string), // 15
    THIRTY_MINUTES(30, R.string.podcast_sleep_timer_duration_selection_string), // 30
    FORTY_FIVE_MINUTES(45, R.string.podcast_sleep_timer_duration_selection_string), // 45
    ONE_HOUR(60, R.string.podcast_sleep_timer_duration_selection_string); // 60

    private final long value;
    private final int resourceId;

    SleepTimerOption(long value, int resourceId) {
        this.resourceId = resourceId;
        this.value = value;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * For example, 45 minutes gives 45 * 60 * 1000 = 2,700,000 ms, computed in long.
     */
    public long getValueMs() {
        return value * 60 * 1000;
    }

    /**
     * The cast to int loses nothing for these presets, the largest being 60.
     */
    public int getValue() {
        return (int) value;
    }
}
