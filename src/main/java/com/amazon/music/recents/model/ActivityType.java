package com.amazon.music.recents.model;

/**
 * Kinds of recent activity; value is the filter the service takes.
 */
public enum ActivityType {
    PLAYED("PLAYED"),
    REQUESTED("REQUESTED"),
    SUGGESTED("SUGGESTED"),
    COMPLETED("COMPLETED");

    public final String value;

    ActivityType(final String value) {
        this.value = value;
    }
}
