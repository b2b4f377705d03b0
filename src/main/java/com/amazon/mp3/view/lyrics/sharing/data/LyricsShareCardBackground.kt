/*
 * Share card background: optional drawable id, optional bitmap, and a blur flag.
 */
package com.amazon.mp3.view.lyrics.sharing.data

import android.graphics.Bitmap

data class LyricsShareCardBackground(
    var backgroundDrawable: Int? = null,
    var backgroundBitmap: Bitmap? = null,
    var isBlurAlbumArtBackground: Boolean = false
)
