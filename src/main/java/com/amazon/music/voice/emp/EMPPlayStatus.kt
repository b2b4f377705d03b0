package com.amazon.music.voice.emp

/**
 * The play status an [EMPPlaybackState] reports for a voice-started item: being prepared, or
 * started playing.
 */
enum class EMPPlayStatus {
    PREPARING,
    PLAYBACK_STARTED
}
