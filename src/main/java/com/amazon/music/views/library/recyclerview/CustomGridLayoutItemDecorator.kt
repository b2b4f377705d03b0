package com.amazon.music.views.library.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the items of a vertical grid: [horizontalSpacing] on each side of an item, but
 * [edgeHorizontalSpacing] at the grid's outer columns, [verticalSpacing] below each item and
 * [edgeVerticalSpacing] above the first row.
 */
class CustomGridLayoutItemDecorator(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val edgeHorizontalSpacing: Int,
    private val edgeVerticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val layoutManager = parent.layoutManager as? GridLayoutManager
        val spanCount = layoutManager?.spanCount ?: 1
        val lookup = layoutManager?.spanSizeLookup
        val column = lookup?.getSpanIndex(position, spanCount) ?: 0
        val span = lookup?.getSpanSize(position) ?: 1
        val row = lookup?.getSpanGroupIndex(position, spanCount) ?: position

        outRect.left = if (column == 0) edgeHorizontalSpacing else horizontalSpacing
        outRect.right = if (column + span >= spanCount) edgeHorizontalSpacing else horizontalSpacing
        outRect.top = if (row == 0) edgeVerticalSpacing else 0
        outRect.bottom = verticalSpacing
    }
}
