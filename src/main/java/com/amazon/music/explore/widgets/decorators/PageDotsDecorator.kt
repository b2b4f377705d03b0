/*
 * Draws a row of page-indicator dots over a RecyclerView, one per item, filling the dot at the
 * first visible position in white and the rest in gray. Dot centres are computed once, on the
 * first draw, from the parent's size at that time and then reused. Drawing is skipped for a single
 * item, a null adapter or a layout manager that is not a LinearLayoutManager.
 */
package com.amazon.music.explore.widgets.decorators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PageDotsDecorator(
    context: Context,
    private val itemCount: Int
) : RecyclerView.ItemDecoration() {

    private val dotStroke: Paint = Paint().apply {
        this.style = Paint.Style.FILL
        this.color = Color.GRAY
    }
    private val dotFill = Paint().apply {
        this.style = Paint.Style.FILL
        this.color = Color.WHITE
    }

    /**
     * Falls back to 0 when resources are missing, which makes every dot radius and offset 0.
     */
    private val dp = context.resources?.displayMetrics?.density ?: 0f

    /**
     * Keeps the last valid position when the layout reports no visible item (-1).
     */
    private var selectedDot = 0

    private var isDotsInitialized = false

    private val dots: MutableList<Pair<Float, Float>> = mutableListOf()

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        // One page needs no indicator; with zero items the draw loop simply does nothing.
        if (itemCount == 1) {
            return
        }

        if(!isDotsInitialized) {
            setupDots(parent)
        }

        val adapter = parent.adapter

        if (adapter != null) {

            val layoutManager = parent.layoutManager
            val llm = if (layoutManager is LinearLayoutManager) layoutManager else null

            llm ?: return

            val x = llm.findFirstVisibleItemPosition()
            if (x >= 0) {
                selectedDot = x
            }

            for ((i, _) in (0 until itemCount).withIndex()) {
                drawDot(canvas, dots[i].first, dots[i].second, selectedDot == i)
            }
        }

    }

    private fun drawDot(c: Canvas, localX: Float, localY: Float, isCurrentDot: Boolean = false) {
        c.drawCircle(localX, localY, DOT_RADIUS * dp, if (isCurrentDot) dotFill else dotStroke)
    }

    private fun setupDots(parent: RecyclerView) {

        // Each dot takes 3 radii of width; e.g. width 1080, 3 items, dp 2: (1080 − 3·4·3·2)/2 =
        // 504, so centres fall at 512, 536 and 560.
        val fromCenter: Float = (parent.width.toFloat() - (itemCount * DOT_RADIUS * 3f * dp)) / 2f
        val x: Float = fromCenter + (DOT_RADIUS * dp)
        // Places centres 16 dp above the parent's bottom edge, e.g. 32 px when dp is 2.
        val y: Float = parent.height.toFloat() - (4f * dp) * 4f

        (0 until itemCount).forEachIndexed { i, _ ->
            val localcx = x + (i * DOT_RADIUS * 3f * dp)
            val localcy = y
            dots.add(Pair(localcx, localcy))
        }

        isDotsInitialized = true

    }

    companion object {
        const val DOT_RADIUS = 4f
        const val DOT_PADDING = 4f
    }

}
