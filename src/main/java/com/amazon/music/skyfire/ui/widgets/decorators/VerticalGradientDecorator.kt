/*
 * Paints a vertical linear gradient over the whole RecyclerView after its items are drawn. The
 * shader is rebuilt only when needed: each color or range setter sets dimensions to zero. The next
 * onDrawOver then sees a size mismatch, records the current size and builds a new LinearGradient
 * from it.
 */
package com.amazon.music.skyfire.ui.widgets.decorators

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Shader

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

import kotlin.ranges.ClosedRange

class VerticalGradientDecorator : RecyclerView.ItemDecoration() {
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    /**
     * Color at the top of the gradient
     */
    @ColorInt
    var startColor: Int = 0
        set(value) {
            // Zeroing dimensions marks the shader as stale so that the next draw rebuilds it with
            // the new value.
            if (field != value) {
                field = value
                dimensions = PointF(0f, 0f)
            }
        }

    /**
     * Color at the bottom of the gradient
     */
    @ColorInt
    var endColor: Int = Color.BLACK
        set(value) {
            if (field != value) {
                field = value
                dimensions = PointF(0f, 0f)
            }
        }

    /**
     * Size of the gradient, from top (0) to bottom (1)
     */
    var range: ClosedRange<Float> = 0f..1f
        set(value) {
            if (field != value) {
                field = value
                dimensions = PointF(0f, 0f)
            }
        }

    /**
     * Width and height of the recycler view
     */
    private var dimensions = PointF()

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // This covers both a resized view and a setter change, since either leaves dimensions
        // unequal to the parent size.
        if (parent.width != dimensions.x.toInt() || parent.height != dimensions.y.toInt()) {
            dimensions = PointF(parent.width.toFloat(), parent.height.toFloat())
            resetShader()
        }
        c.drawRect(
            0f,
            0f,
            parent.right.toFloat(),
            parent.bottom.toFloat(),
            gradientPaint
        )
    }

    private fun resetShader() {
        // Range is a fraction of the height. For example, 0.5..1 on a 400 px view runs the
        // gradient from y 200 to 400, and CLAMP fills everything above 200 with startColor.
        gradientPaint.shader = LinearGradient(
            0f,
            range.start * dimensions.y,
            0f,
            range.endInclusive * dimensions.y,
            startColor,
            endColor,
            Shader.TileMode.CLAMP,
        )
    }
}
