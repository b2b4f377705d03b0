package com.amazon.music.ghostlistening.domain;

/**
 * State of the inactivity timer that detects playback nobody is listening to.
 */
public enum InactivityTimerStatus {
    /** The timer counts inactive listening time. */
    ENABLED,
    /** The timer never counts. */
    DISABLED,
    /** The inactive time reached the threshold. */
    THRESHOLD_REACHED
}
