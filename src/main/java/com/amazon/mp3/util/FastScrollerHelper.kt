package com.amazon.mp3.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.views.library.recyclerview.indexer.FastScroller

object FastScrollerHelper {

    /***
     * Startup indexing functionality to set and inject details into a [FastScroller]
     */
    fun initFastScroller(fastScroller: FastScroller?, recyclerView: RecyclerView, doAfterInit: (FastScroller) -> Unit) {
        // A null scroller is a no-op: doAfterInit never runs and nothing becomes visible.
        fastScroller?.let {
            it.setRecyclerView(recyclerView)
            val adapter = recyclerView.adapter
            // No children means nothing is laid out yet. A null adapter registers nothing, so the
            // scroller stays hidden. Only onChanged is overridden, so range-insert notifications
            // never trigger setup.
            if (recyclerView.childCount == 0) {
                // Add an observer to initialize the FastScroller when the RecyclerView's adapter has been populated.
                adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onChanged() {
                        if (adapter.itemCount > 0) {
                            // We only want to trigger the initialization logic for the FastScroller once.
                            adapter.unregisterAdapterDataObserver(this)
                            // Call the provided initialization logic for the FastScroller.
                            doAfterInit(it)
                            // The scroller is shown only after doAfterInit, so it never appears
                            // before it is configured.
                            it.visibility = View.VISIBLE
                        }
                    }
                })
            } else {
                // Call the provided initialization logic for the FastScroller.
                doAfterInit(it)
                it.visibility = View.VISIBLE
            }
        }
    }
}
