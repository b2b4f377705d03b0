package com.amazon.mp3.playback.playbackcontrol

/**
 * Told the playback position about every 50 ms while lyrics are on screen, so the current line
 * can follow it.
 */
interface OnLyricsLineUpdateListener {
    fun onLyricsLineUpdated(positionMillis: Long)
}
