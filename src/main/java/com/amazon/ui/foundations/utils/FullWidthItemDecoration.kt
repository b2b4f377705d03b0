package com.amazon.ui.foundations.utils

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a grid that mixes cells with full-width items: a cell gets half the grid spacing on
 * each side; a full-width item none, except the right offset given for its position. Every item
 * gets the row spacing above it.
 */
internal class FullWidthItemDecoration(
    private val fullGridSpanPositionToRightOffsetMap: Map<Int, Int>?,
    private val gridSpacing: Int,
    private val rowSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager as? GridLayoutManager
        val fullWidth = position != RecyclerView.NO_POSITION && layoutManager != null &&
            layoutManager.spanSizeLookup.getSpanSize(position) >= layoutManager.spanCount
        if (fullWidth) {
            outRect.left = 0
            outRect.right = fullGridSpanPositionToRightOffsetMap?.get(position) ?: 0
        } else {
            outRect.left = gridSpacing / 2
            outRect.right = gridSpacing / 2
        }
        outRect.top = rowSpacing
        outRect.bottom = 0
    }
}
