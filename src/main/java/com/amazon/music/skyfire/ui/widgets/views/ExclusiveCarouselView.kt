package com.amazon.music.skyfire.ui.widgets.views

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.inflateThis
import com.amazon.music.skyfire.ui.utils.ViewFinder
import com.amazon.music.skyfire.ui.utils.findViews
import com.amazon.music.skyfire.ui.widgets.helpers.RepeatingUiTimer

/**
 * View for the Exclusive Carousel.
 *
 * This View is a ConstraintLayout containing a RecyclerView whose pages are flipped
 * automatically at a specified interval ([markerDurationSeconds]) if (and only if)
 * there is more than one page.
 *
 * [ExclusiveCarouselView] provides two things for this purpose:
 * [1] A UI timer ([RepeatingUiTimer]) that updates the [progress] of the carousel, in its range [0..1]
 * [2] Ways to initiate auto-scrolling to the next page in the carousel, either if progress was
 *     1.0, or programmatically (see [flipPage]).
 */
class ExclusiveCarouselView : ConstraintLayout {

    /** The progress of the auto-scrolling timer, in its range [0..1] */
    var progress = 0.0f

    /** The time, in seconds, between automatic page flips.
     * If zero then automatic flipping is disabled. */
    var markerDurationSeconds = 0

    @ViewFinder.AView lateinit var recyclerView: RecyclerView
    /**
     * Ticks every 25 ms and advances progress by one step per tick.
     */
    private val timer = RepeatingUiTimer(TIMER_RESOLUTION_MS)

    companion object {

        private const val TIMER_RESOLUTION_MS = 25
    }

    constructor(context: Context) : super(context) {
        // recyclerView is lateinit and must be set here, before flipPage or the timer reads it.
        inflateThis(R.layout.exclusive_carousel_view).findViews()
        timer.listener = {
            if (progress < 1.0f) {
                val progressDelta = if (markerDurationSeconds > 0) {
                    // Integer division runs before the float division. For example, 5 s gives 5000
                    // / 25 = 200 ticks and a step of 0.005. A zero duration leaves progress
                    // unchanged.
                    1.0f / (markerDurationSeconds * 1000 / TIMER_RESOLUTION_MS)
                } else {
                    0.0f
                }
                progress += progressDelta
            } else {
                flipPage()
                progress = 0.0f
            }
        }
    }

    /** Start the repeating ui timer */
    fun startTimer() {
        timer.start()
    }

    /** Stop the repeating ui timer */
    fun stopTimer() {
        timer.stop()
    }

    /** Initiate an automatic (i.e. not user-initiated) page flip.
     * This will fire and forget a ui animation. */
    fun flipPage() {
        recyclerView.adapter?.apply {
            // With fewer than two items nothing scrolls, though the timer still runs and progress
            // still resets.
            if (itemCount < 2) {
                return // no scrolling to do
            }
            // Requires a LinearLayoutManager; any other layout manager fails this cast.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val currentPage = layoutManager.findFirstVisibleItemPosition()
            val desiredPage = currentPage + 1
            val targetPage = when {
                // Wraps past the last item, e.g. 3 items at page 2 go to 0. NO_POSITION (-1) gives
                // target 0.
                desiredPage >= itemCount -> 0
                else -> desiredPage
            }
            recyclerView.smoothScrollToPosition(targetPage)
        }
    }
}
