/*
 * A RelativeLayout that inflates a tooltip made of text, a background rectangle, and top and
 * bottom arrow images. On every layout pass, it sizes the rectangle to the text's height plus a
 * buffer. It then shows only the arrow chosen by position, hiding the other, and offsets it from
 * the rectangle's start or end edge. position and arrowOffset are read only in onLayout, so new
 * values take effect on the next layout pass.
 */
package com.amazon.mp3.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.amazon.mp3.automotiveOS.R

class TooltipView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    enum class ArrowPosition {
        TOP_LEFT,
        TOP_CENTER,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_CENTER,
        BOTTOM_RIGHT
    }

    /**
     * Defaults to a top-right arrow 20 px in from the rectangle's end.
     */
    var position = ArrowPosition.TOP_RIGHT
    var arrowOffset = DEFAULT_OFFSET

    init {
        init()
    }

    /**
     * Each call inflates another copy of the layout into this view.
     */
    fun init() {
        inflate(context, R.layout.tooltip_displayer_view, this)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val text: TextView = findViewById(R.id.tooltip_displayer_text)
        val rectangle: ImageView = findViewById(R.id.tooltip_rectangle)
        val arrowTop: ImageView = findViewById(R.id.tooltip_arrow_top)
        val arrowBottom: ImageView = findViewById(R.id.tooltip_arrow_bottom)
        val rectangleParams: LayoutParams = rectangle.layoutParams as LayoutParams
        // Pixel value of the dimension, truncated to an int.
        val buffer = resources.getDimension(R.dimen.spacing_20dp).toInt()
        // This is the declared layout width, not the measured one, so the center placements assume
        // the layout gives the rectangle a fixed width.
        val width = rectangleParams.width
        // For example, a 60 px tall text with a 40 px buffer makes the rectangle 100 px tall.
        rectangleParams.height = text.height + buffer
        rectangle.layoutParams = rectangleParams
        val arrowTopParams: LayoutParams = arrowTop.layoutParams as LayoutParams
        val arrowBottomParams: LayoutParams = arrowBottom.layoutParams as LayoutParams
        when (position) {
            ArrowPosition.TOP_LEFT -> {
                run {
                    arrowBottom.visibility = View.GONE
                    // The start edges are aligned, then the margin pushes the arrow arrowOffset
                    // pixels inward.
                    arrowTopParams.addRule(RelativeLayout.ALIGN_START, rectangle.id)
                    arrowTopParams.marginStart = arrowOffset
                    arrowTop.layoutParams = arrowTopParams
                }
            }
            ArrowPosition.TOP_CENTER -> {
                run {
                    arrowBottom.visibility = View.GONE
                    arrowTopParams.addRule(RelativeLayout.ALIGN_START, rectangle.id)
                    arrowTopParams.marginStart = width / 2
                    arrowTop.layoutParams = arrowTopParams
                }
            }
            ArrowPosition.TOP_RIGHT -> {
                run {
                    arrowBottom.visibility = View.GONE
                    // Right placements align the end edges and use marginEnd instead.
                    arrowTopParams.addRule(RelativeLayout.ALIGN_END, rectangle.id)
                    arrowTopParams.marginEnd = arrowOffset
                    arrowTop.layoutParams = arrowTopParams
                }
            }
            ArrowPosition.BOTTOM_LEFT -> {
                run {
                    // Bottom placements clear every margin the layout gives the rectangle before
                    // attaching the lower arrow.
                    rectangleParams.setMargins(0, 0, 0, 0)
                    rectangle.layoutParams = rectangleParams
                    arrowTop.visibility = View.GONE
                    arrowBottomParams.addRule(RelativeLayout.ALIGN_START, rectangle.id)
                    arrowBottomParams.marginStart = arrowOffset
                    arrowBottom.layoutParams = arrowBottomParams
                }
            }
            ArrowPosition.BOTTOM_CENTER -> {
                run {
                    rectangleParams.setMargins(0, 0, 0, 0)
                    rectangle.layoutParams = rectangleParams
                    arrowTop.visibility = View.GONE
                    arrowBottomParams.addRule(RelativeLayout.ALIGN_START, rectangle.id)
                    arrowBottomParams.marginStart = width / 2
                    arrowBottom.layoutParams = arrowBottomParams
                }
            }
            ArrowPosition.BOTTOM_RIGHT -> {
                rectangleParams.setMargins(0, 0, 0, 0)
                rectangle.layoutParams = rectangleParams
                arrowTop.visibility = View.GONE
                arrowBottomParams.addRule(RelativeLayout.ALIGN_END, rectangle.id)
                arrowBottomParams.marginEnd = arrowOffset
                arrowBottom.layoutParams = arrowBottomParams
            }
            else -> {
            }
        }
    }

    companion object {
        private val TAG = TooltipView::class.java.simpleName

        /**
         * Pixels, since the value is assigned directly to marginStart or marginEnd.
         */
        private const val DEFAULT_OFFSET = 20
    }
}
