/*
 * A Picasso transformation that redraws a bitmap with rounded corners and, when an outline color
 * is given, strokes an outline just inside the edges. transform builds a new bitmap of the same
 * size and config and recycles the source. key encodes every constructor value, so instances with
 * different settings are cached apart.
 */
package com.amazon.music.skyfire.ui.picasso.transformations

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.squareup.picasso.Transformation

/**
 * RoundedCornerTransformation for Picasso ImageView.
 */
class RoundedCornerTransformation @JvmOverloads constructor(
    val cornerRadius: Int,
    val outlineColor: Int? = null,
    val outlineWidthPx: Int = 1
) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(source.width, source.height, source.config)
        val canvas = Canvas(result)

        val paint = Paint().apply {
            // Drawing through a shader of the source copies its pixels only where the rounded
            // rectangle covers.
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            isAntiAlias = true
        }

        val rect = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)


        outlineColor?.let {
            val outlinePaint = Paint().apply {
                color = it
                style = Paint.Style.STROKE
                isAntiAlias = true
                strokeWidth = outlineWidthPx.toFloat()
            }

            // Adjust rect to account for outline width so it's drawn inside the original image bounds
            rect.inset(outlineWidthPx.toFloat(), outlineWidthPx.toFloat())
            canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), outlinePaint)
        }

        // Picasso expects the source to be recycled when a different bitmap is returned, so the
        // source must not be used after this line.
        source.recycle()
        return result
    }

    override fun key() = "${RoundedCornerTransformation::class.java.simpleName}(cornerRadius=$cornerRadius, outlineColor=$outlineColor, outlineWidthPx=$outlineWidthPx)"
}
