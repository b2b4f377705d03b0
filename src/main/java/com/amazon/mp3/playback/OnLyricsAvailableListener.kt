/*
 * Single-method callback that receives a Lyrics value from whoever invokes it.
 */
package com.amazon.mp3.playback

import com.amazon.mp3.lyrics.item.Lyrics

interface OnLyricsAvailableListener {
    fun onLyricsAvailable(lyrics: Lyrics)
}
