package com.amazon.music.views.library.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.squareup.picasso.Transformation

class AverageColorTransformation : Transformation {
    /**
     * Obtain the average color of the image. Will return a bitmap of {@code bitmap}'s shape filled with its averaged color.
     * @param bitmap       {@link Bitmap} to be averaged; it is recycled
     * @return average-colored {@link Bitmap}
     */
    override fun transform(bitmap: Bitmap): Bitmap {
        val bool = bitmap.hasAlpha()
        // An empty bitmap gives a size of 0, and the divisions below then throw
        // ArithmeticException.
        val size: Int = bitmap.getWidth() * bitmap.getHeight()
        val pixels = IntArray(size)
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight())

        var r = 0
        var g = 0
        var b = 0
        var a = 0
        var c = 0

        // Get average RGB values of pixels (and A values if applicable)
        for (i in 0 until bitmap.getHeight()) {
            for (j in 0 until bitmap.getWidth()) {
                c = pixels[(i * bitmap.getWidth()) + j]
                // The sums are Ints. Each pixel adds at most 255 per channel, so totals stay in
                // range up to about 8.4 million pixels (2147483647 / 255).
                r += (c shr 16) and 0xFF
                g += (c shr 8) and 0xFF
                b += c and 0xFF
                if (bool) {
                    // ushr keeps alpha unsigned. shr would turn alpha values of 128 and above
                    // negative.
                    a += c ushr 24
                }
            }
        }

        // Create averaged RGB value colors to colorize the bitmap
        val color: Int = Color.argb(
            if (bool) a / size else
                255,
            r / size,
            g / size,
            b / size
        )
        val paint = Paint()

        // SRC_IN keeps each source pixel's alpha and replaces its colour, so transparent areas
        // keep their shape.
        paint.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
        var bitmapResult = Bitmap.createBitmap(
            bitmap.getWidth(),
            bitmap.getHeight(), Bitmap.Config.ARGB_8888
        )
        var canvas: Canvas = Canvas(bitmapResult)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        // Picasso requires the input to be recycled when a new bitmap is returned, so bitmap must
        // not be used after this.
        bitmap.recycle()

        return bitmapResult
    }

    override fun key(): String {
        // The key is the class name only, so every instance shares one cache key.
        return KEY
    }

    companion object {
        private val KEY: String = AverageColorTransformation::class.java.simpleName
    }
}
