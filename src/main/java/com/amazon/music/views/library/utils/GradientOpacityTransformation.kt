/*
 * Darkens the lower part of an image by painting a vertical gradient over it in place, from fully
 * transparent white at the top to partly opaque black at the bottom, and returns the same bitmap.
 */
package com.amazon.music.views.library.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

import com.squareup.picasso.Transformation

internal class GradientOpacityTransformation : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height

        val gradient = LinearGradient(
            0f,
            0f,
            0f,
            height.toFloat(),
            Color.parseColor("#00FFFFFF"),
            Color.parseColor("#99000000"),
            Shader.TileMode.CLAMP
        )

        val paint = Paint()
        paint.shader = gradient

        // Drawing directly onto source needs a mutable bitmap. No copy is made and nothing is
        // recycled.
        val canvas = Canvas(source)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        return source
    }

    override fun key(): String {
        return KEY
    }

    companion object {
        private val KEY = GradientOpacityTransformation::class.java.simpleName
    }
}
