/*
 * Builds a same-sized copy of a Picasso source bitmap with rounded corners and, if an outline
 * color is given, strokes a rounded border inside the edge. transform paints the source through a
 * clamped bitmap shader onto a new bitmap, optionally draws the outline on top, then recycles the
 * source. key encodes all three settings, so differently configured transformations cache
 * separately.
 */
package com.amazon.music.alps.util.picasso

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation
import kotlin.jvm.JvmOverloads

class RoundedCornerTransformation @JvmOverloads constructor(
    val cornerRadius: Int,
    private val outlineColor: Int? = null,
    val outlineWidthPx: Int = 0
) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val bitmap = Bitmap.createBitmap(source.width, source.height, source.config)
        val canvas = Canvas(bitmap)
        // The shader maps source pixels one-to-one onto the canvas, so the round rect below shows
        // the image itself rather than a solid fill.
        val paint = Paint().apply {
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            isAntiAlias = true
        }

        val rectF = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        // Only pixels inside the rounded rect are painted, so the corners outside it are left
        // undrawn in the new bitmap.
        canvas.drawRoundRect(rectF, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)

        if (outlineColor != null) {
            val outlinePaint = Paint().apply {
                color = outlineColor
                style = Paint.Style.STROKE
                isAntiAlias = true
                strokeWidth = outlineWidthPx.toFloat()
            }
            // The stroke is centered on the inset path; with outlineWidthPx 4, the rect shrinks 4
            // px per side and the stroke covers 2 to 6 px in from the edge.
            rectF.inset(outlineWidthPx.toFloat(), outlineWidthPx.toFloat())
            canvas.drawRoundRect(
                rectF,
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                outlinePaint
            )
        }

        // The source is recycled here, so callers must not touch it once transform returns.
        source.recycle()
        return bitmap
    }

    /**
     * Any change to radius, color or width yields a different key, so cached results for other
     * settings are not reused.
     */
    override fun key(): String = "${RoundedCornerTransformation::class.java.simpleName}(cornerRadius=$cornerRadius, outlineColor=$outlineColor, outlineWidthPx=$outlineWidthPx)"

}
