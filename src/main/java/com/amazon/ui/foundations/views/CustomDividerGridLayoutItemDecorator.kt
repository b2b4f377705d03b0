/*
 * Extends CustomGridLayoutItemDecorator to draw a divider drawable under each visible item in a
 * RecyclerView. Spacing is passed to the parent, and onDrawOver draws the parent's decorations
 * before laying each divider just below the child's bottom margin.
 */
package com.amazon.ui.foundations.views

import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

/**
 * [RecyclerView.ItemDecoration] implementation that extends [CustomGridLayoutItemDecorator]
 * to additionally draw a divider beneath every item
 */
class CustomDividerGridLayoutItemDecorator(
    private val startSpacing: Int,
    private val topSpacing: Int,
    private val endSpacing: Int,
    private val bottomSpacing: Int,
    private val divider : Drawable
) : CustomGridLayoutItemDecorator(
    startSpacing,
    topSpacing,
    endSpacing,
    bottomSpacing
) {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Draw decorations on the items
        super.onDraw(c, parent, state)
        val childCount = parent.childCount

        // Only currently attached children get a divider. Each one spans the child's padded width
        // and starts below its bottom margin; e.g. bottom 300, margin 8 and intrinsic height 2
        // give 308 to 310. A drawable without an intrinsic height reports -1.
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            // The cast throws ClassCastException if a child carries layout params of another type.
            val params = child.layoutParams as RecyclerView.LayoutParams

            val left = child.left + child.paddingLeft
            val right = child.right - child.paddingRight
            val top = child.bottom + (params.bottomMargin)
            val bottom = top + divider.intrinsicHeight

            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
