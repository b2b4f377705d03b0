package com.amazon.music.skyfire.ui.widgets.decorators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.Pair

/**
 * Draws a row of page dots, highlighting the first visible item.
 */
class PageDotsDecorator(
    context: Context,
    private val itemCount: Int,
) : RecyclerView.ItemDecoration() {
    private val dotStroke: Paint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.GRAY
    }
    private val dotFill: Paint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }

    private val dots = mutableListOf<Pair<Float, Float>>()
    private var isDotsInitialized = false

    private var selectedDot: Int = 0

    /**
     * Without resources dp is 0, so every dot has zero radius and all dots share one x.
     */
    private val dp = context.resources?.displayMetrics?.density ?: 0F

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Nothing to page through with a single item
        if (itemCount == 1) {
            return
        }

        // Positions are computed once from the first drawn size and do not follow later resizes.
        if (!isDotsInitialized) {
            setupDots(parent)
        }

        // Skip drawing while no adapter is attached
        if (parent.adapter == null) {
            return
        }

        // Grab the layout manager for our container to know which dot to highlight
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        // A negative position means nothing is visible, so the last selection is kept.
        layoutManager.findFirstVisibleItemPosition().let {
            if (it >= 0) {
                selectedDot = it
            }
        }

        for (dotIndex in 0 until itemCount) {
            drawDot(
                canvas = c,
                x = dots[dotIndex].first,
                y = dots[dotIndex].second,
                isSelected = selectedDot == dotIndex
            )
        }
    }

    private fun drawDot(canvas: Canvas, x: Float, y: Float, isSelected: Boolean = false) =
        canvas.drawCircle(x, y, DOT_RADIUS * dp, if (isSelected) dotFill else dotStroke)

    private fun setupDots(parent: RecyclerView) {
        // Figure out X-origin of where we start drawing
        val dotsContainerCenterX = parent.width.toFloat() / 2
        // Each slot is (radius + 2 * padding) * dp. With 3 items, dp 2 and width 300, slots are
        // 24px, the total is 72, and the first dot sits at x = 150 - 36 + 8 = 122.
        val totalDotsWidth = itemCount * (DOT_RADIUS + DOT_PADDING * 2) * dp
        val x = dotsContainerCenterX - totalDotsWidth / 2 + DOT_RADIUS * dp

        // Use Y-origin near the bottom of the container
        val y = parent.height - (DOT_PADDING * 4 * dp)

        for (it in 0 until itemCount) {
            dots.add(Pair(x + it * (DOT_RADIUS + DOT_PADDING * 2) * dp, y))
        }

        isDotsInitialized = true
    }

    companion object {
        const val DOT_RADIUS = 4f
        const val DOT_PADDING = 4f
    }
}
