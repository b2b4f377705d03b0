/*
 * Picasso transformation that paints a linear gradient over the whole image. It draws on an ARGB
 * copy of the source and recycles the source.
 */
package com.amazon.music.skyfire.ui.transformations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

class GradientTransformation(
        val startColor: Int,
        val endColor: Int,
        val orientation: Int = ORIENTATION_LEFT_TO_RIGHT
) : BaseTransformation() {

    override fun transform(source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height

        val paint = Paint()
        // Each orientation sets one endpoint coordinate to the full size. On a 100x50 image,
        // LEFT_TO_RIGHT runs from (0,0) to (100,0), and BOTTOM_TO_TOP runs from (0,50) to (0,0).
        val linearGradient = LinearGradient(
                if (orientation == ORIENTATION_RIGHT_TO_LEFT) width.toFloat() else 0f,
                if (orientation == ORIENTATION_BOTTOM_TO_TOP) height.toFloat() else 0f,
                if (orientation == ORIENTATION_LEFT_TO_RIGHT) width.toFloat() else 0f,
                if (orientation == ORIENTATION_TOP_TO_BOTTOM) height.toFloat() else 0f,
                startColor, endColor, Shader.TileMode.MIRROR)
        paint.shader = linearGradient

        val output = argbClone(source)
        val canvas = Canvas(output)
        // The source is recycled once it has been copied, as Picasso expects when a new bitmap is
        // returned. It must not be used after this point.
        source.recycle()

        // The gradient covers the whole copy, so the alpha of the colors decides how much of the
        // image shows through.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        return output
    }

    /**
     * The key includes the colors and the orientation, so Picasso caches each combination
     * separately.
     */
    override fun key(): String {
        return GradientTransformation::class.java.canonicalName + " (" + startColor + "," + endColor + "," + orientation + ")"
    }

    companion object {
        const val ORIENTATION_TOP_TO_BOTTOM = 0
        const val ORIENTATION_BOTTOM_TO_TOP = 1

        const val ORIENTATION_LEFT_TO_RIGHT = 2
        const val ORIENTATION_RIGHT_TO_LEFT = 3
    }
}
