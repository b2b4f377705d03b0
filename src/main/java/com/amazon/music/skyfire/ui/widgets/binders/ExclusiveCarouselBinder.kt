/*
 * Binds an exclusive carousel element to a horizontally paging list with page dots and a timed
 * marker. createView wires the adapter, layout manager and snapping once per view. bind swaps in
 * the new items and rebuilds the dots for the new count. The attach and detach hooks start and
 * stop the view's timer.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.ExclusiveCarouselElement

import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper

import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.skyfire.ui.widgets.adapters.ExclusiveCarouselAdapter
import com.amazon.music.skyfire.ui.widgets.decorators.PageDotsDecorator
import com.amazon.music.skyfire.ui.widgets.views.ExclusiveCarouselView

internal class ExclusiveCarouselBinder : ElementBinder<ExclusiveCarouselElement, ExclusiveCarouselView>() {

    override fun createView(parent: ViewGroup?): ExclusiveCarouselView {
        return ExclusiveCarouselView(context).apply {
            initCarousel(this)
        }
    }

    override fun bind(element: ExclusiveCarouselElement, view: ExclusiveCarouselView) {
        // Captured here because inside the with block below, context resolves to the
        // RecyclerView's own context, not the binder's.
        val ctx = context
        with (view.recyclerView) {
            val adapter = this.adapter as ExclusiveCarouselAdapter
            adapter.resetItems(element.items())
            // Walks backwards so removing one decoration does not shift the indices still to
            // visit, so with three decorations it checks 2, 1, 0. This also keeps repeated binds
            // from stacking dots.
            for (i in itemDecorationCount - 1 downTo 0) {
                if (getItemDecorationAt(i) is PageDotsDecorator) removeItemDecorationAt(i)
            }
            addItemDecoration(PageDotsDecorator(ctx, adapter.itemCount))
        }

        view.markerDurationSeconds = PAGE_INDICATOR_DURATION_SEC

        OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())
    }

    override fun onAttached(element: ExclusiveCarouselElement, view: ExclusiveCarouselView) {
        view.startTimer()
    }

    override fun onDetached(element: ExclusiveCarouselElement, view: ExclusiveCarouselView) {
        view.stopTimer()
    }

    private fun initCarousel(carouselView: ExclusiveCarouselView) {
        // Without a dispatcher context the recycler view gets no adapter, layout manager or snap
        // helper.
        val dispatcherContext = dispatcherContext ?: return

        val adapter = ExclusiveCarouselAdapter(styleSheet,dispatcherContext)
        with(carouselView.recyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setAdapter(adapter)
        }
        PagerSnapHelper().attachToRecyclerView(carouselView.recyclerView)
    }

    companion object {
        const val PAGE_INDICATOR_DURATION_SEC = 7
    }
}
