/*
 * Holds the lyric lines, background and optional text color for one lyrics share card.
 */
package com.amazon.music.share.menu.data

import androidx.annotation.ColorInt

data class LyricsShareCard(
    val lyrics: List<String>,
    val lyricsShareCardBackground: LyricsShareCardBackground,
    @ColorInt val fontColor: Int?
)
