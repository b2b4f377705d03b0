package com.amazon.mp3.playback

/**
 * Told when the lyrics view switches its short (frugal) lyrics preview on and off.
 */
interface FrugalLyricsListener {
    fun onFrugalLyricsDisplayed()

    fun onFrugalLyricsHidden()
}
