/*
 * Hosts two lineup lists, an item list and an item detail list, each in its own frame container
 * from the inflated layout. A caller first hands over a recycler view for each container, then
 * sets or clears adapters, and a null adapter hides that container. If an adapter is set before
 * its recycler view is supplied, only the container's visibility changes.
 */
package com.amazon.music.alps.liveevent.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.annotation.VisibleForTesting
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.alps.R
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter
import com.amazon.music.views.library.styles.StyleSheet

class LineupView(
        context: Context,
        val styleSheet: StyleSheet,
) : LinearLayout(context) {

    init {
        View.inflate(context, R.layout.live_event_lineup_layout, this)
    }

    @VisibleForTesting
    val lineupItemListContainer: FrameLayout by lazy {
        findViewById(R.id.lineup_items)
    }

    @VisibleForTesting
    val lineupItemDetailContainer: FrameLayout by lazy {
        findViewById(R.id.lineup_item_detail)
    }

    /**
     * Both stay null until the matching set...ContentView call supplies a recycler view.
     */
    private var lineupItemsRecyclerView: RecyclerView? = null
    private var lineupItemDetailRecyclerView: RecyclerView? = null

    fun setLineupItemsAdapter(adapter: UniversalAdapter?){
        lineupItemsRecyclerView?.adapter = adapter
        lineupItemListContainer.isVisible = adapter != null
    }

    fun setLineupDetailListAdapter(adapter: UniversalAdapter?) {
        lineupItemDetailRecyclerView?.adapter = adapter
        lineupItemDetailContainer.isVisible = adapter != null
    }

    fun setItemListContentView(recyclerView: RecyclerView) {
        lineupItemListContainer.addView(recyclerView)
        lineupItemsRecyclerView = recyclerView
        // Only the item list gets spacing between items; the detail list added below gets none.
        lineupItemsRecyclerView?.addItemDecoration(RecyclerViewItemDecoration(20))
    }

    fun setItemDetailContentView(recyclerView: RecyclerView) {
        lineupItemDetailContainer.addView(recyclerView)
        lineupItemDetailRecyclerView = recyclerView
    }
}
