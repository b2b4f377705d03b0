/*
 * Shrinks a TextView to its widest laid-out line plus compound padding, and when text wraps to two
 * or more lines shifts drawing left to match. onDraw sets extraPaddingRight only around
 * super.onDraw, so getCompoundPaddingRight reports it just then.
 */
package com.amazon.music.inappmessaging.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet
import android.widget.TextView
import kotlin.math.ceil

class WrapWidthCenteredTextView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    TextView(
        context,
        attrs,
        defStyleAttr
    ) {
    var extraPaddingRight: Int? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With no layout yet, the measurement from super stays as it is.
        layout?.also { layout ->
            val width = getMaxLineWidth(layout) + compoundPaddingLeft + compoundPaddingRight
            setMeasuredDimension(width, measuredHeight)
        }
    }

    private fun getMaxLineWidth(layout: Layout): Int {
        var width = 0f
        repeat(layout.lineCount) { if (layout.getLineWidth(it) > width) width = layout.getLineWidth(it) }
        // Rounds up so a fractional width is not clipped, e.g. 120.2 becomes 121.
        return ceil(width.toDouble()).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        val layout = this.layout
        if (layout != null && layout.lineCount >= 2) {
            // Negative half the unused width: a layout width of 300 and a widest line of 240 give
            // dx = -30.
            val dx = (layout.width - getMaxLineWidth(layout)) * -1 / 2
            extraPaddingRight = dx
            canvas.save()
            canvas.translate(dx.toFloat(), 0f)
            super.onDraw(canvas)
            extraPaddingRight = null
            canvas.restore()
        } else {
            super.onDraw(canvas)
        }
    }

    override fun getCompoundPaddingRight(): Int {
        return extraPaddingRight ?: super.getCompoundPaddingRight()
    }
}
