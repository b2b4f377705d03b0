package com.amazon.avod.media;

/**
 * The user's choice of video quality, from the lowest to the highest.
 */
public enum MediaQuality {
    LOWEST,
    LOW,
    MEDIUM,
    HIGH,
    HIGHEST
}
