/*
 * Describes a card background as a gradient, a bitmap or an album-art blur flag; each field
 * defaults to null or false.
 */
package com.amazon.music.share.menu.data

import android.graphics.Bitmap

import com.amazon.ui.foundations.styles.GradientStyle

data class LyricsShareCardBackground(
    val gradientStyle: GradientStyle? = null,
    val backgroundBitmap: Bitmap? = null,
    val isBlurAlbumArtBackground: Boolean = false
)
