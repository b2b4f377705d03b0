/*
 * Keeps a list of refinement elements that only grows until cleared, and lets the binding provider
 * choose a view type for each one, create its view and bind it.
 */
package com.amazon.music.skyfire.ui.widgets.adapters

import Touch.WidgetsInterface.v1_0.RefinementElement

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.skyfire.ui.providers.ElementBindingProvider
import com.amazon.music.views.library.views.RefinementPillView

/**
 * Binds refinement elements into [RefinementPillView]s through the binding provider.
 */
class RefinementElementAdapter(
    private val bindingProvider: ElementBindingProvider
) : RecyclerView.Adapter<RefinementElementAdapter.RefinementElementViewHolder>() {

    private var items: MutableList<RefinementElement> = mutableListOf()

    /**
     * The cast requires the provider to build a `RefinementPillView` for every view type it
     * returns here, or holder creation throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RefinementElementViewHolder = RefinementElementViewHolder(
        bindingProvider.createView(viewType, parent) as RefinementPillView
    )

    /**
     * The view type depends only on the element's runtime class.
     */
    override fun getItemViewType(position: Int): Int = bindingProvider.getViewType(items[position].javaClass)

    override fun onBindViewHolder(viewHolder: RefinementElementViewHolder, position: Int) {
        bindingProvider.bind(items[position], viewHolder.view)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Only the appended range is reported: with 3 items and 2 new ones, positions 3 and 4 are
     * inserted.
     */
    fun addItems(newItems: List<RefinementElement>) {
        val size = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(size, newItems.size)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    class RefinementElementViewHolder(val view: RefinementPillView) : RecyclerView.ViewHolder(view)
}
