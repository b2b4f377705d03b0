/*
 * Divider is a view that draws a single filled rectangle, a line, in the color and thickness from
 * a DividerStyle, laid out horizontally or vertically. The style and length can be set directly or
 * through StyleBuilder, which holds optional values and pushes only the ones it has onto a
 * Divider. Each setter records its value and then recomputes the layout params. The params are
 * only written once both a style and a positive length are present, so the two setters can be
 * called in either order.
 */
package com.amazon.ui.foundations.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.amazon.ui.foundations.R
import com.amazon.ui.foundations.styles.DividerStyle

/**
 * A basic divider that holds its own style properties
 */
class Divider
/**
 * JvmOverloads generates the Java constructor overloads Android needs to inflate the view from XML
 * or build it in code.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var dividerStyle: DividerStyle? = null
    // Zero means no length has been set, and setLayoutParams skips any length that is zero or
    // below.
    private var length: Float = 0f

    init {
        paint.style = Paint.Style.FILL
        View.inflate(context, R.layout.divider, this)
        // A FrameLayout is a ViewGroup, which skips onDraw by default, so without this line the
        // line would never be painted.
        setWillNotDraw(false)
    }

    class StyleBuilder {
        private var builderDividerStyle: DividerStyle? = null
        private var builderDividerLength: Float? = null

        /**
         * Builder function to add a custom divider style.
         */
        fun withStyle(dividerStyle: DividerStyle) = apply { builderDividerStyle = dividerStyle }

        /**
         * Builder function to add a custom divider length.
         */
        fun withLength(length: Float) = apply { builderDividerLength = length }

        /**
         * Applies the custom style onto the target view. */
        fun applyStyle(view: Divider) {
            // Only the values given to the builder are applied, so a style or length already on
            // the view is kept when the builder leaves it out.
            builderDividerStyle?.let { view.setStyle(it) }
            builderDividerLength?.let { view.setLength(it) }
        }

        /**
         * make a new builder based on the current builder
         */
        fun copy(): Divider.StyleBuilder {
            val newBuilder = StyleBuilder()
            builderDividerStyle?.let {
                newBuilder.withStyle(it)
            }
            builderDividerLength?.let {
                newBuilder.withLength(it)
            }
            return newBuilder
        }
    }

    fun setStyle(dividerStyle: DividerStyle) {
        this.dividerStyle = dividerStyle
        setLayoutParams()
    }

    fun setLength(length: Float) {
        this.length = length
        setLayoutParams()
    }

    private fun setLayoutParams() {
        // For example, a horizontal style with lineWidth 2.5 and length 200 gives params of 200 by
        // 2, because toInt truncates.
        if (length <= 0f) {
            return
        }
        dividerStyle?.let {
            when (it.isHorizontal) {
                true -> layoutParams = LayoutParams(length.toInt(), it.lineWidth.toInt())
                false -> layoutParams = LayoutParams(it.lineWidth.toInt(), length.toInt())
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        dividerStyle?.let {
            paint.color = it.color
            when (it.isHorizontal) {
                // The rectangle starts at the view's top-left corner and uses the float sizes, so
                // it is not truncated the way the layout params are.
                true -> canvas?.drawRect(0f, 0f, length, it.lineWidth, paint)
                false -> canvas?.drawRect(0f, 0f, it.lineWidth, length, paint)
            }
        }
    }
}
