package com.amazon.mp3.playback

import com.amazon.mp3.lyrics.item.Lyrics

/**
 * Told when the lyrics of the current track have been loaded. Listeners that only need to know
 * about the other lyrics events keep the default, which ignores the lyrics.
 */
interface OnLyricsLoadedListener {
    fun onLyricsLoaded(lyrics: Lyrics) = Unit
}
