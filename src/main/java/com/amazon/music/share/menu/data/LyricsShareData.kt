/*
 * Pairs a card position with lyric lines that stay private to the class.
 */
package com.amazon.music.share.menu.data

data class LyricsShareData(
    val cardPosition: Int,
    private val lyrics: List<String>
)
