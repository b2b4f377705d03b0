package com.amazon.music.platform.playback.data

/**
 * An enum representing the switching between music and podcast playback mode.
 */
enum class PlaybackPlayingMode {
    /**
     * The player is in the playing mode of podcast, which requires much less UX changes.
     */
    PODCAST,
    /**
     * The player is in the playing mode of music, which requires full UX controls.
     */
    MUSIC
}
