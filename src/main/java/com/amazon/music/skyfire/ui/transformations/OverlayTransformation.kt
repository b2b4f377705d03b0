/*
 * Picasso transformation that fills an ARGB copy of the image with one color, then recycles the
 * source.
 */
package com.amazon.music.skyfire.ui.transformations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

class OverlayTransformation(val color: Int) : BaseTransformation() {

    override fun transform(source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height
        val paint = Paint().apply {
            style = Paint.Style.FILL
            // The label is needed because inside apply, a bare color would mean the Paint's own
            // color.
            color = this@OverlayTransformation.color
        }

        val output = argbClone(source)
        val canvas = Canvas(output)
        source.recycle()

        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        return output
    }

    /**
     * The key includes the color, so each overlay color gets its own cache entry.
     */
    override fun key(): String {
        return OverlayTransformation::class.java.canonicalName + " (" + color + ")"
    }
}
