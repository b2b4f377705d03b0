package com.amazon.music.share.menu.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the lyric cards of the sharing sheet: a gap between cards and none before the first.
 */
class LyricsSharingSheetItemDecoration(private val spacingDp: Int = DEFAULT_SPACING_DP) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val spacing = (spacingDp * view.resources.displayMetrics.density).toInt()
        outRect.left = if (position <= 0) 0 else spacing
    }

    private companion object {
        const val DEFAULT_SPACING_DP = 8
    }
}
