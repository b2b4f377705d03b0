package com.amazon.music.media.playback.config;

/**
 * The mode the playback experience is in: the standard one, or car mode (driving).
 */
public enum PlaybackExperienceMode {
    STANDARD_MODE,
    CAR_MODE
}
