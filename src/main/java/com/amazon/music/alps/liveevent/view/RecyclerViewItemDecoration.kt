package com.amazon.music.alps.liveevent.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [space] pixels between the items of a list: after each item but the last along a linear
 * list, and after each item and row of a grid.
 */
class RecyclerViewItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val isLast = position == state.itemCount - 1
        when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> outRect.set(0, 0, space, space)
            is LinearLayoutManager ->
                if (isLast) {
                    outRect.setEmpty()
                } else if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                    outRect.set(0, 0, space, 0)
                } else {
                    outRect.set(0, 0, 0, space)
                }
            else -> outRect.set(0, 0, space, space)
        }
    }
}
