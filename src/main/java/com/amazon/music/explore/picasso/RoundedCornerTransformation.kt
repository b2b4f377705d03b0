/*
 * Produces a rounded-corner copy of a Picasso-loaded bitmap and, when a color is given, draws a
 * rounded outline inside its edge. transform paints the source through a shader into a new bitmap
 * of the same size and then recycles the source. key folds all three constructor values into the
 * cache key.
 */
package com.amazon.music.explore.picasso

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.squareup.picasso.Transformation

class RoundedCornerTransformation @JvmOverloads constructor(
    val cornerRadius: Int,
    val outlineColor: Int? = null,
    val outlineWidthPx: Int = 1
) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        // The result keeps the source's size and config, so only the area outside the corners
        // becomes transparent.
        val drawTarget = Bitmap.createBitmap(
            source.width, source.height, source.config
        )
        val drawTargetCanvas = Canvas(drawTarget)

        val bitmapReadStencil = Paint()
        bitmapReadStencil.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        bitmapReadStencil.isAntiAlias = true

        val targetArea = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())

        // The shader supplies the source pixels, and only the rounded shape is filled, which
        // clears the corners.
        drawTargetCanvas.drawRoundRect(targetArea, cornerRadius.toFloat(), cornerRadius.toFloat(), bitmapReadStencil)
        if (outlineColor != null) {
            val outlinePaint = Paint().apply {
                color = outlineColor
                style = Paint.Style.STROKE
                isAntiAlias = true
                strokeWidth = outlineWidthPx.toFloat()
            }
            targetArea.apply {
                // A stroke is centred on its path, so insetting by the full width keeps it inside
                // the bitmap. With width 2 on a 100-px image, the rect spans 2..98 and the stroke
                // covers 1..3 at each edge.
                inset(outlineWidthPx.toFloat(), outlineWidthPx.toFloat())
            }
            drawTargetCanvas.drawRoundRect(targetArea, cornerRadius.toFloat(), cornerRadius.toFloat(), outlinePaint)
        }
        // Picasso expects a transformation that returns a new bitmap to recycle its input.
        source.recycle()

        return drawTarget
    }

    override fun key(): String {
        // Different radius, color or width values give different keys, so Picasso does not reuse a
        // cached result made with other settings.
        return "${RoundedCornerTransformation::class.java.simpleName}(cornerRadius=$cornerRadius, outlineColor=$outlineColor, outlineWidthPx=$outlineWidthPx)"
    }

}
