package com.amazon.mp3.auto.carmode

import android.graphics.Bitmap

/**
 * Told the new artwork bitmap whenever the car mode screen's artwork changes.
 */
interface OnBitmapChangeListener {
    fun onChange(bitmap: Bitmap)
}
