/*
 * Gives Picasso transformations a shared helper that copies a bitmap into a new drawable ARGB_8888
 * bitmap.
 */
package com.amazon.music.skyfire.ui.transformations

import android.graphics.Bitmap
import android.graphics.Canvas

import com.squareup.picasso.Transformation

abstract class BaseTransformation : Transformation {
    /**
     * The copy has the source's size, because the source is drawn at the origin with no scaling.
     */
    fun argbClone(source: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        canvas.drawBitmap(source, 0f, 0f, null)
        return output
    }
}
