/*
 * Fades the left side of an image to transparency. The source is drawn into a new ARGB_8888
 * bitmap, a DST_IN pass then scales the copy's alpha by a horizontal gradient, and the source is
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

internal class HorizontalGradientTransformation : Transformation {
    override fun transform(bitmap: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height,
            Bitmap.Config.ARGB_8888
        )

        // Draw source bitmap into result.
        val canvas = Canvas(result)
        canvas.drawBitmap(bitmap, 0f, 0f, null)

        // Make source bitmap alpha channel a gradient.
        val paint = Paint()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        // Alpha rises from zero at the left edge to full at half the width, and CLAMP keeps it
        // full after that. For width 200, x 50 is about half opaque and x 100 onward is fully
        // opaque.
        paint.shader = LinearGradient(
            0f, 0f, bitmap.width.toFloat() / 2, 0f,
            0, 0xFF000000.toInt(), Shader.TileMode.CLAMP
        )
        canvas.drawRect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(), paint)
        bitmap.recycle()

        Canvas().drawBitmap(result, 0f, 0f, null)

        return result
    }

    override fun key(): String {
        return "HorizontalGradient"
    }
}
