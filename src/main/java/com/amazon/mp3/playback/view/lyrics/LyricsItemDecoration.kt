package com.amazon.mp3.playback.view.lyrics

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

/**
 * Responsible for drawing decorations for Lyrics RecyclerView
 */
class LyricsItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Fades each line by its distance from the vertical centre of the list.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        // vertical center of the RecyclerView
        val recyclerCenter = parent.height / 2f

        for (child in parent.children) {
            if (child !is LyricsLineContainer) {
                // unknown item view, skipping
                continue;
            }

            val childCenter = (child.top + child.bottom) / 2f
            // Height 1000 gives centre 500. A child at 500 gets 1, at 250 gets 0.5. Past 1000 the
            // value goes negative, and setMaskAlpha ignores it, keeping the previous alpha.
            val maskAlpha = getMaskAlpha(childCenter, recyclerCenter)
            child.setMaskAlpha(maskAlpha)
            child.invalidate()
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount

        // With a single item, position 0 matches first, so it gets only the top padding. When
        // there is no adapter, the last-item branch never matches.
        when (position) {
            0 -> {
                // first item
                // set top padding to set first list element in the middle
                val topPadding = getEdgePadding(view, parent, true)
                outRect[0, topPadding, 0] = 0
            }
            itemCount?.minus(1) -> {
                // last item
                // set bottom padding to set last list element in the middle
                val bottomPadding = getEdgePadding(view, parent, false)
                outRect[0, 0, 0] = bottomPadding
            }
            else -> {
                // regular item
                // no custom padding
                outRect[0, 0, 0] = 0
            }
        }
    }

    private fun getEdgePadding(view: View, parent: RecyclerView, isTop: Boolean): Int {
        var padding = 0

        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        // padding is derived from half the parent height minus the item's margins and padding
        if (view.layoutParams is RecyclerView.LayoutParams) {
            val layoutParams = view.layoutParams as RecyclerView.LayoutParams
            val verticalMargins = layoutParams.topMargin + layoutParams.bottomMargin
            // Parent height 800 with 10px top and bottom margins gives 400 - 10 = 390. The top
            // padding with paddingTop 5 is then 390 - 10 - 5 = 375, floored at 0.
            val spaceToFill = parent.height / 2 - verticalMargins / 2
            val space = if (isTop) spaceToFill - layoutParams.topMargin - view.paddingTop else spaceToFill - layoutParams.bottomMargin - view.paddingBottom
            padding = max(0, space)
        }
        return padding
    }

    /**
     * @param itemPosition Position of the element on the screen
     * @param centerPosition The center point for threshold
     * @return mask alpha value from 0 (component transparent) to 1 (component fully visible)
     */
    private fun getMaskAlpha(itemPosition: Float, centerPosition: Float): Float {
        // Height is 0 before layout. This avoids dividing by zero and shows the item fully.
        if (centerPosition == 0f) {
            return 1f
        }
        return 1 - kotlin.math.abs(itemPosition - centerPosition) / centerPosition
    }
}
