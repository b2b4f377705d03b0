package com.amazon.music.media.playback.config;

/**
 * The mode the playback experience is in: the standard one, or car mode (driving).
 */
public enum PlaybackExperienceMode {
    STANDARD_MODE("standard"),
    CAR_MODE("car");

    private final String label;

    PlaybackExperienceMode(final String label) {
        this.label = label;
    }

    /** The mode's name as metrics report it. */
    public String getLabel() {
        return label;
    }
}
