package com.amazon.music.identity.profiles.view.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the items of a horizontal list: the side margin before the first and after the last
 * item, and the margin between items.
 */
class HorizontalMarginItemDecoration(
    private val sideMarginPx: Int,
    private val marginPx: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (position == 0) sideMarginPx else marginPx / 2
        outRect.right = if (position == lastPosition) sideMarginPx else marginPx / 2
    }
}
