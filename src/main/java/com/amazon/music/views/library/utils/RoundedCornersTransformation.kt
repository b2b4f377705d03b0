/*
 * Clips an image to a rounded rectangle by drawing it as a BitmapShader fill into a new bitmap of
 * the same size and config, then recycling the source. The corners outside the curve are never
 * drawn.
 */
package com.amazon.music.views.library.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.squareup.picasso.Transformation

internal class RoundedCornersTransformation(private val cornerRadius: Float) : Transformation {

    override fun transform(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height

        val rounded = Bitmap.createBitmap(width, height, bitmap.config)
        val canvas = Canvas(rounded)

        val paint = Paint()
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // Anti-aliasing smooths the curved edges, which use cornerRadius on both axes.
        paint.isAntiAlias = true

        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        if (rounded != bitmap) {
            bitmap.recycle()
        }

        return rounded
    }

    override fun key(): String {
        // The radius is part of the key, so Picasso caches each radius separately.
        return "$KEY(radius=$cornerRadius)"
    }

    companion object {
        private val KEY = RoundedCornersTransformation::class.java.simpleName
    }
}
