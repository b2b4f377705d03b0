package com.amazon.music.skyfire.ui.widgets.adapters

import Touch.WidgetsInterface.v1_0.HorizontalItemElement
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider

/**
 * Shows horizontal items, at a fixed tile width once one is set.
 */
class HorizontalItemAdapter(bindingProvider: ElementBindingProvider) :
    ElementListAdapter<HorizontalItemElement>(bindingProvider) {

    private var tileWidth = -1

    override val itemWidth: Int
        get() = tileWidth

    fun setTileWidth(tileWidth: Int) {
        this.tileWidth = tileWidth
        notifyDataSetChanged()
    }
}
