/*
 * Maps each playback-mode constant to its string value, which toString returns and fromValue
 * matches back to a constant.
 */
package com.amazon.music.page.api.model;

public enum PodcastPlaybackMode {
    FULL_ACCESS("FULL_ACCESS"),
    NONE("NONE");

    private String value;

    PodcastPlaybackMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static PodcastPlaybackMode fromValue(String value) {
        // Null or empty input is rejected with IllegalArgumentException before any search is
        // tried.
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        }

        for (PodcastPlaybackMode podcastPlaybackMode : PodcastPlaybackMode.values()) {
            // Matching is exact and case-sensitive, so "full_access" finds nothing.
            if (podcastPlaybackMode.toString().equals(value)) {
                return podcastPlaybackMode;
            }
        }

        throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
    }
}
