package com.amazon.mp3.previews

/**
 * Told when the preview player attaches to playback (starts driving it) or detaches from it.
 */
interface PlaybackAttached {
    fun onPlaybackAttached(isAttached: Boolean)
}
