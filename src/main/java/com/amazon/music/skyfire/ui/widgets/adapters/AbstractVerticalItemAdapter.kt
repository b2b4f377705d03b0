/*
 * Base adapter for vertical item lists that holds a tile width, -1 until set, and an item-append
 * hook that does nothing unless overridden.
 */
package com.amazon.music.skyfire.ui.widgets.adapters

import Touch.WidgetsInterface.v1_0.VerticalItemElement

import androidx.recyclerview.widget.RecyclerView

public abstract class AbstractVerticalItemAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    public var tileWidth: Int = -1

    public open fun addItems(newItems: List<VerticalItemElement>) {}
}
