/*
 * Lays out one StageXrayFullScreenProgressBar per section in a LinearLayout and splits a fixed 144
 * dp height evenly among them. Bars numbered up to currentSection are built full and the rest
 * empty. currentSection is read only while setProgressBars builds the bars, so it must be set
 * before that call. Changing it later has no effect until the bars are rebuilt.
 */
package com.amazon.music.explore.views.swipeablePages.pages

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.amazon.music.explore.R
import com.amazon.ui.foundations.utils.LayoutParamUtils

import kotlin.math.roundToInt

class StageXrayFullScreenProgressBarsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr
) {

    /**
     * This is a 1-based count of completed bars. With 4 bars, 2 fills bars 1 and 2 and leaves 3
     * and 4 empty, and any value of 4 or more fills them all.
     */
    public var currentSection: Int = 0
    /**
     * The list mirrors the child views in the same order, so callers can update a single bar's
     * progress by index.
     */
    val progressBars = mutableListOf<StageXrayFullScreenProgressBar>()
    private var heightOfOneProgressBar: Float = 0f

    /**
     * if we have 5 progress bars that each represent a section
     * currentSection = 2 fills the first 2 progress bars completed (representing 2 completed sections) and 3 unfilled bars
     * for section 2 you would have 1/5 completed
     * for section 4 you would have 3/5 completed
     * for section 5 you would have 4/5 completed
     * for section 6 you would have 5/5 or completed
     * etc
     */
    public fun setProgressBars(totalProgressBars: Int) {
        // Clearing both the views and the list keeps them in step when the bars are rebuilt.
        removeAllViews()
        progressBars.clear()
        val totalViewHeight = TOTAL_PROGRESS_BARS_VIEW_HEIGHT
        // This value is in dp. For example, 4 bars get 144 / 4 = 36 dp each. A count of 0 or less
        // creates no bars because the loop range is empty.
        heightOfOneProgressBar = totalViewHeight / totalProgressBars

        for (i in 1..totalProgressBars) {
            // A completed bar has its fill equal to its full height, and an uncompleted bar has a
            // fill of 0.
            val currentBar = if (i <= currentSection) {
                // represents completed progress bars
                StageXrayFullScreenProgressBar(
                    context,
                    dpToPx(heightOfOneProgressBar),
                    dpToPx(heightOfOneProgressBar)
                )
            } else {
                // represents uncompleted progress bars
                StageXrayFullScreenProgressBar(
                    context,
                    dpToPx(heightOfOneProgressBar),
                    0
                )
            }
            progressBars.add(currentBar)
            addView(currentBar)
            // The margins are applied after the bar is added. The width comes from the bar-width
            // dimension and the height from the per-bar size in px, with only a bottom margin from
            // the margin dimension separating the bars.
            currentBar.setMargins(
                resources.getDimension(R.dimen.stage_x_ray_full_screen_progress_bar_width).toInt(),
                dpToPx(heightOfOneProgressBar),
                left = 0,
                top = 0,
                right = 0,
                bottom = resources.getDimension(R.dimen.stage_x_ray_full_screen_progress_bar_margin)
                    .toInt()
            )
            currentBar.invalidate()
        }
    }

    private fun dpToPx(dp: Float): Int {
        val scale = resources.displayMetrics.density
        // For example, 36 dp at density 2.625 is 94.5, and roundToInt rounds that to 95 px.
        return (dp * scale).roundToInt()
    }

    private fun View?.setMargins(
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        left: Int? = null,
        top: Int? = null,
        right: Int? = null,
        bottom: Int? = null
    ) {
        // A null receiver leaves the layout untouched.
        this ?: return
        LayoutParamUtils.setLayoutMargins(
            view = this,
            width = width,
            height = height,
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
    }

    companion object {
        /**
         * This is the total bar height in dp shared by all bars. The bottom margins come on top of
         * it.
         */
        private const val TOTAL_PROGRESS_BARS_VIEW_HEIGHT = 144f
    }
}
