package com.amazon.music.views.library.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.views.library.models.enums.RefinementListType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.SpacerKey

/**
 * Spaces the pills of a horizontal refinement list: the grid margin before the first and after
 * the last, and a gap between neighbours (small for filters, medium for navigation pills).
 */
class ExposedRefinementListViewDecoration(
    styleSheet: StyleSheet,
    refinementListType: RefinementListType
) : RecyclerView.ItemDecoration() {

    private val edgeSpace = styleSheet.getGridSize()?.marginSpace ?: 0

    private val gap = styleSheet.getSpacerInPixels(
        if (refinementListType == RefinementListType.FILTER) SpacerKey.SMALL else SpacerKey.MEDIUM
    ) ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val isLast = position == state.itemCount - 1
        outRect.left = if (position == 0) edgeSpace else 0
        outRect.right = if (isLast) edgeSpace else gap
    }
}
