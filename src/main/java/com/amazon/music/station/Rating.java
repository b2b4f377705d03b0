package com.amazon.music.station;

/**
 * A customer's rating of a track played on a station.
 */
public enum Rating {
    THUMBS_UP,
    THUMBS_DOWN,
    NEUTRAL
}
