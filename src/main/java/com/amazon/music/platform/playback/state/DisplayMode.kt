package com.amazon.music.platform.playback.state

/**
 * Different states the display of the platform can show
 */
public enum class DisplayMode {
    /**
     * Reported as DevicePlaybackState.displayMode while playback is active.
     */
    AUDIO_ONLY,
    VIDEO,
    LIVE,
    PODCAST,
}
