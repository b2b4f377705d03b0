/*
 * Picasso transformation that center-crops an image to a square and draws it with rounded corners
 * of the given radius.
 */
package com.amazon.music.curate.view

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.squareup.picasso.Transformation

class RoundedCornerImageTransformation(private val radius: Float)
    : Transformation {
        override fun transform(source: Bitmap) : Bitmap {
            val size: Int = Math.min(source.width, source.height)

            // For a 300×200 source, size is 200, x is 50 and y is 0, so the crop keeps the middle
            // 200×200 square.
            val x = (source.width - size) / 2
            val y = (source.height - size) / 2

            val squaredBitmap = Bitmap.createBitmap(source, x, y, size, size)
            // Picasso expects the input to be recycled when a different bitmap is returned;
            // createBitmap may return the source itself when the crop covers all of it, so
            // recycling is skipped in that case.
            if (squaredBitmap != source) {
                source.recycle()
            }

            val bitmap = Bitmap.createBitmap(size, size, squaredBitmap.config)

            val canvas = Canvas(bitmap)
            val paint = Paint()
            val shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.setShader(shader)
            paint.isAntiAlias=true

            // Define the rectangle shape and rounded corners
            val shape = RectF(0f, 0f, size.toFloat(), size.toFloat())
            canvas.drawRoundRect(shape, radius, radius, paint)

            // The round rect has already been drawn, so the intermediate square can be freed.
            squaredBitmap.recycle()
            return bitmap
        }

        /**
         * Picasso builds its cache key from this string, so including the radius keeps results for
         * different radii apart.
         */
        override fun key(): String {
            return "roundedCorner(radius=$radius)"
        }
    }
