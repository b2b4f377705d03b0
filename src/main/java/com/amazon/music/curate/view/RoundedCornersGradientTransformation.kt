/*
 * Picasso transformation that draws an image into a square with rounded corners while fading its
 * lower part to transparent.
 */
package com.amazon.music.curate.view

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader

import com.squareup.picasso.Transformation

class RoundedCornersGradientTransformation(private val gradientSize: Int, private val radius: Float)
    : Transformation {
        override fun transform(source: Bitmap): Bitmap {
            // The image is not cropped: the shader paints the source from its top-left corner, so
            // only the top-left size×size area appears.
            val size = Math.min(source.width, source.height)

            val output = Bitmap.createBitmap(size, size, source.config)
            val canvas = Canvas(output)
            val paint = Paint()

            // Runs from transparent at y = size - gradientSize up to white at y = size -
            // 2×gradientSize, and CLAMP extends white above and transparent below. With size 100
            // and gradientSize 20, rows 0–60 are opaque, rows 60–80 fade out and rows 80–100 are
            // invisible.
            val shadowGradient = LinearGradient(
                0f, size.toFloat() - gradientSize,
                0f, size.toFloat() - (gradientSize * 2f), intArrayOf(Color.TRANSPARENT, Color.WHITE), null, Shader.TileMode.CLAMP
            )
            val imageShader = BitmapShader(
                source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
            )
            // SRC_IN keeps image pixels only where the gradient has alpha, so the gradient works
            // as a mask over the image.
            val composeShader = ComposeShader(shadowGradient, imageShader, PorterDuff.Mode.SRC_IN)

            paint.setShader(composeShader)
            paint.isAntiAlias = true

            // Define the rectangle shape and rounded corners
            val shape = RectF(0f, 0f, size.toFloat(), size.toFloat())
            canvas.drawRoundRect(shape, radius, radius, paint)

            // The output is a newly created bitmap, so the source is recycled unconditionally.
            source.recycle()
            return output
        }

        /**
         * Both parameters go into the cache key, so each distinct combination is cached
         * separately.
         */
        override fun key(): String {
            return "gradientImage(gradientSize=$gradientSize, radius=$radius)"
        }
    }
