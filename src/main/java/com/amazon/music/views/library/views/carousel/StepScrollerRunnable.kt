/*
 * Performs one auto-advance step: it picks the view after the first visible one and asks
 * CarouselRecyclerView to center it. Centering then schedules the next step.
 */
package com.amazon.music.views.library.views.carousel

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

class StepScrollerRunnable(
    private val linearLayoutManager: LinearLayoutManager,
    private val carouselRecyclerView: CarouselRecyclerView
) : Runnable {
    override fun run() {
        if (carouselRecyclerView.adapter != null) {
            val firstItemPosition: Int = linearLayoutManager.findFirstVisibleItemPosition()
            var secondItemPosition: Int = linearLayoutManager.findLastVisibleItemPosition()
            // When one item fills the viewport, the first and last positions match, so the next
            // position is used. If that view is not laid out, scrollViewToCenter gets null and
            // scrolls by the first view's width instead.
            if (firstItemPosition == secondItemPosition) {
                // center second view
                secondItemPosition++
            }
            val secondItemView: View? = linearLayoutManager.findViewByPosition(secondItemPosition)
            carouselRecyclerView.scrollViewToCenter(secondItemView)
        }
    }
}
