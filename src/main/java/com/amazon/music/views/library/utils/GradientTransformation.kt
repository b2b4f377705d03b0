/*
 * Fades the bottom of an image to transparency. The source is copied into a new ARGB_8888 bitmap,
 * a DST_IN pass then multiplies the copy's alpha by a vertical gradient, and the source is
 * recycled.
 */
package com.amazon.music.views.library.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader

import com.squareup.picasso.Transformation

internal class GradientTransformation(private val bottomOffset: Float) : Transformation {
    override fun transform(bitmap: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height, Bitmap.Config.ARGB_8888
        )

        // Draw source bitmap into result.
        val canvas = Canvas(result)
        canvas.drawBitmap(bitmap, 0f, 0f, null)

        // Make source bitmap alpha channel a gradient.
        val paint = Paint()
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
        // The gradient runs from transparent at bottomOffset above the bottom edge to opaque at
        // half height, and CLAMP extends both ends. Example: height 400 with offset 100 gives full
        // transparency from y 300 down and full opacity above y 200.
        paint.setShader(
            LinearGradient(
                0f, bitmap.height - bottomOffset, 0f, bitmap.height.toFloat() / 2,
                0, 0xFF000000.toInt(), Shader.TileMode.CLAMP
            )
        )
        canvas.drawRect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(), paint)
        bitmap.recycle()

        Canvas().drawBitmap(result, 0f, 0f, null)

        return result
    }

    override fun key(): String {
        return "Gradient$bottomOffset"
    }
}
