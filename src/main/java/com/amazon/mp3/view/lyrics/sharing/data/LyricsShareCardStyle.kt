/*
 * Pairs a share card's background with its integer theme color.
 */
package com.amazon.mp3.view.lyrics.sharing.data

data class LyricsShareCardStyle(
    val lyricsShareCardBackground: LyricsShareCardBackground,
    val themeColor: Int
)
