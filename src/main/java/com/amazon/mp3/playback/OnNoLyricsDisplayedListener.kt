package com.amazon.mp3.playback

/**
 * Told when a lyrics view ends up showing no lyrics for the current track.
 */
interface OnNoLyricsDisplayedListener {
    fun onNoLyricsDisplayed()
}
