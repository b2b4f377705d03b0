package com.amazon.music.media.playback.config;

/**
 * The streaming quality a user selected for a network type.
 */
public enum BitRateSelection {
    /** The player picks the bit rate from the network conditions. */
    AUTO,
    LOW,
    MEDIUM,
    HIGH,
    /** The best quality the content has (HD and Ultra HD). */
    KATANA
}
