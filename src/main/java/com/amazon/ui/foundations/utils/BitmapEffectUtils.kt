package com.amazon.ui.foundations.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Bitmap effects for backgrounds and artwork: blur, colour and gradient overlays, scaling. Each
 * call returns a new bitmap and leaves its input as it was.
 */
object BitmapEffectUtils {

    private const val MAX_BLUR_RADIUS = 25f

    /** A copy of [bitmap] blurred with a box blur of [radius] pixels (three passes, at most 25). */
    fun getBlurBitmap(context: Context, bitmap: Bitmap, radius: Float): Bitmap {
        val r = radius.coerceIn(0f, MAX_BLUR_RADIUS).toInt()
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        if (r < 1) {
            return result
        }
        val width = result.width
        val height = result.height
        val pixels = IntArray(width * height)
        result.getPixels(pixels, 0, width, 0, 0, width, height)
        val buffer = IntArray(pixels.size)
        repeat(3) {
            boxBlur(pixels, buffer, width, height, r, true)
            boxBlur(buffer, pixels, width, height, r, false)
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    fun getBlurBitmapDrawable(context: Context, bitmap: Bitmap, radius: Float): Drawable =
        BitmapDrawable(context.resources, getBlurBitmap(context, bitmap, radius))

    /** A copy of [bitmap] with [colorToOverlayWith] (its alpha included) painted over it. */
    fun getColorOverlayBitmap(bitmap: Bitmap, colorToOverlayWith: Int): Bitmap {
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawColor(colorToOverlayWith)
        return result
    }

    /** A bitmap of the given size holding only the gradient. */
    fun createGradientOverlayBitmap(
        width: Int,
        height: Int,
        isHorizontal: Boolean,
        positions: FloatArray,
        colors: IntArray
    ): Bitmap {
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawGradient(Canvas(result), width, height, isHorizontal, positions, colors)
        return result
    }

    /**
     * A copy of [bitmap] with a linear gradient painted over it: left to right when [isHorizontal],
     * else top to bottom; [positions] (0 to 1) place the [colors].
     */
    fun getGradientOverlayBitmap(
        bitmap: Bitmap,
        isHorizontal: Boolean,
        positions: FloatArray,
        colors: IntArray
    ): Bitmap {
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        drawGradient(Canvas(result), result.width, result.height, isHorizontal, positions, colors)
        return result
    }

    fun getGradientOverlayDrawable(
        context: Context,
        bitmap: Bitmap,
        isHorizontal: Boolean,
        positions: FloatArray,
        colors: IntArray
    ): Drawable = BitmapDrawable(context.resources, getGradientOverlayBitmap(bitmap, isHorizontal, positions, colors))

    fun getScaledBitmap(bitmap: Bitmap, width: Float, height: Float): Bitmap =
        getScaledBitmap(bitmap, width.toInt(), height.toInt())

    fun getScaledBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width.coerceAtLeast(1), height.coerceAtLeast(1), true)

    /** [bitmap] scaled to [width], its height following the aspect ratio. */
    fun getWidthScaledBitmap(bitmap: Bitmap, width: Int): Bitmap {
        val height = bitmap.height.toFloat() * width / bitmap.width
        return getScaledBitmap(bitmap, width, height.toInt())
    }

    /**
     * [bitmap] scaled, aspect ratio kept, to cover [width] x [height], then cut to [width] about its
     * horizontal centre.
     */
    fun getWidthScaledBitmapWithHorizontalCrop(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val scale = maxOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val scaled = getScaledBitmap(bitmap, bitmap.width * scale, bitmap.height * scale)
        if (scaled.width <= width) {
            return scaled
        }
        return Bitmap.createBitmap(scaled, (scaled.width - width) / 2, 0, width.coerceAtLeast(1), scaled.height)
    }

    private fun drawGradient(
        canvas: Canvas,
        width: Int,
        height: Int,
        isHorizontal: Boolean,
        positions: FloatArray,
        colors: IntArray
    ) {
        val endX = if (isHorizontal) width.toFloat() else 0f
        val endY = if (isHorizontal) 0f else height.toFloat()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = LinearGradient(0f, 0f, endX, endY, colors, positions, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    /** One box-blur pass along rows ([horizontal]) or columns, from [src] into [dst]. */
    private fun boxBlur(src: IntArray, dst: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        for (line in 0 until lines) {
            var a = 0; var r = 0; var g = 0; var b = 0
            fun index(i: Int) = if (horizontal) line * width + i.coerceIn(0, length - 1) else i.coerceIn(0, length - 1) * width + line
            for (i in -radius..radius) {
                val p = src[index(i)]
                a += p ushr 24; r += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff
            }
            val count = 2 * radius + 1
            for (i in 0 until length) {
                dst[index(i)] = ((a / count) shl 24) or ((r / count) shl 16) or ((g / count) shl 8) or (b / count)
                val out = src[index(i - radius)]
                val inp = src[index(i + radius + 1)]
                a += (inp ushr 24) - (out ushr 24)
                r += ((inp shr 16) and 0xff) - ((out shr 16) and 0xff)
                g += ((inp shr 8) and 0xff) - ((out shr 8) and 0xff)
                b += (inp and 0xff) - (out and 0xff)
            }
        }
    }
}
