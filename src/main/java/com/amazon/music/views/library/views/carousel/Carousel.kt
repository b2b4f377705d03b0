/*
 * Hosts a horizontal CarouselRecyclerView that fills the width, and passes configuration, adapter
 * and start/stop calls straight through to it. Construction builds the layout manager, then
 * connects it to the touch listener and step scroller. From then on the list can be given an
 * adapter and started.
 */
package com.amazon.music.views.library.views.carousel

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class Carousel
    (context: Context) : FrameLayout(context) {
    private var recyclerView: CarouselRecyclerView = CarouselRecyclerView(context)
    private lateinit var linearLayoutManager: LinearLayoutManager

    init {
        init()
    }

    /**
     * Initializes internal components.
     */
    private fun init() {
        val context: Context = context
        // The extra layout space is the view width times numPrefetchViews. With a 1080 px width
        // and the default of 1, views are laid out 1080 px beyond the visible edge, so the next
        // item is ready before auto-scroll reaches it.
        linearLayoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
            override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
                return recyclerView.width * recyclerView.numPrefetchViews
            }
        }
        recyclerView.layoutManager = linearLayoutManager
        // This must come after the layoutManager assignment, because the touch listener and step
        // scroller are handed this same manager. It also has to run before start, stop or any
        // centering, since it initializes the lateinit stepScroller.
        recyclerView.prepareAutoScrollingComponent(linearLayoutManager)
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setNumPrefetchViews(numPrefetchViews: Int) {
        recyclerView.numPrefetchViews = numPrefetchViews
    }

    fun start() {
        recyclerView.start()
    }

    fun stop() {
        recyclerView.stop()
    }

    fun setAdapter(carouselAdapter: CarouselAdapter) {
        recyclerView.setAdapter(carouselAdapter)
    }

    fun getAdapter(): CarouselAdapter? {
        return if (recyclerView.adapter != null) recyclerView.adapter as CarouselAdapter else null
    }

    fun setItemPadding(itemPadding: Int) {
        recyclerView.setItemPadding(itemPadding)
    }

    fun setStepTimeMilliseconds(stepTimeMilliseconds: Int) {
        recyclerView.setStepTimeMilliseconds(stepTimeMilliseconds)
    }
}
