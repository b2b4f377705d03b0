/*
 * Shows a list of widget elements whose views, view types and binders all come from the binding
 * provider. Incoming elements are flattened first, so each visual listing turns into row elements
 * sized by the grid column count. Binding the last position fires the end-of-list methods once.
 * Attach and detach events, plus `onPause` and `onResume`, forward to each element's binder.
 * `elementBindingProvider` and `styleSheet` must be set before any items are added or any views
 * are created.
 */
package com.amazon.music.skyfire.ui.widgets.adapters

import CoreInterface.v1_0.Method

import Touch.WidgetsInterface.v1_0.TextButtonElement
import Touch.WidgetsInterface.v1_0.VisualListingElement
import Touch.WidgetsInterface.v1_0.WidgetElement

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.skyfire.ui.ktx.dispatch
import com.amazon.music.skyfire.ui.ktx.visibleItemRange
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider
import com.amazon.music.skyfire.ui.skyfire.DispatcherContext
import com.amazon.music.skyfire.ui.widgets.binders.TextButtonBinder
import com.amazon.music.skyfire.ui.widgets.elements.VisualListingRowElement
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.GridStyleKey
import com.amazon.ui.foundations.views.BaseButton

/**
 * Renders widget elements through the binding provider, styling text buttons as widgets
 * and splitting visual listings into rows of the vertical item grid's column count.
 */
public class WidgetElementAdapter<T : WidgetElement>() : RecyclerView.Adapter<WidgetElementAdapter.WidgetElementViewHolder>() {

    public class WidgetElementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    public lateinit var elementBindingProvider: ElementBindingProvider
    public lateinit var styleSheet: StyleSheet
    public var dispatcherContext: DispatcherContext? = null
    private val items: MutableList<T> = mutableListOf()
    /**
     * Dispatched once, when the last position is bound, and then cleared; assign it again to fire
     * at the next end of the list.
     */
    public var onEndOfList: List<Method>? = null

    override public fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WidgetElementViewHolder =
        WidgetElementViewHolder(
            elementBindingProvider.createView(viewType, parent).apply {
                // Forces each item to full width and content height, whatever layout params the
                // provider's view had.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        )

    override public fun getItemViewType(position: Int): Int {
        return elementBindingProvider.getViewType(this.items[position].javaClass)
    }

    override public fun onBindViewHolder(holder: WidgetElementViewHolder, position: Int) {
        elementBindingProvider.bind(this.items[position], holder.itemView)

        // Widget button styling runs after the generic bind, and only when the item view really is
        // a `BaseButton`.
        if (this.items[position] is TextButtonElement) {
            (holder.itemView as? BaseButton)?.also {
                TextButtonBinder.styleTextButtonAsWidget(it, styleSheet)
            }
        }

        if (position == items.lastIndex) {

            onEndOfList?.also { methods ->
                dispatcherContext?.also {
                    it.dispatch(methods)
                }
            }

            // Cleared even when no dispatcher context is set, so the methods are then dropped
            // rather than kept for later.
            onEndOfList = null
        }
    }

    override public fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * Does not notify the RecyclerView; the caller must do that, as `resetAndNotify` does.
     */
    public fun addItems(newItems: List<T>) {
        items.addAll(mapItems(newItems))
    }

    /**
     * Inserts the flattened rows at `position`, so one listing can take up several positions.
     */
    public fun addItems(position: Int, newItems: List<T>) {
        items.addAll(position, mapItems(newItems))
    }

    public fun clear() {
        items.clear()
    }

    public fun resetAndNotify(newItems: List<T>) {
        clear()
        addItems(newItems)
        notifyDataSetChanged()
    }

    /**
     * Tells binders of the visible items that their views are detached, without any window detach.
     * It works only with a `LinearLayoutManager`.
     */
    public fun onPause(recyclerView: RecyclerView) {
        val layoutManager: LinearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        visibleItemRange(layoutManager)?.forEach {
            // Positions with no bound holder or no binder are skipped.
            val view = recyclerView.findViewHolderForAdapterPosition(it)?.itemView ?: return@forEach
            val binder = elementBindingProvider.getBinder(items[it]) ?: return@forEach
            binder.onDetached(items[it], view)
        }
    }

    /**
     * The counterpart of `onPause`, reattaching binders for the items that are visible now.
     */
    public fun onResume(recyclerView: RecyclerView) {
        val layoutManager: LinearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        visibleItemRange(layoutManager)?.forEach {
            val view = recyclerView.findViewHolderForAdapterPosition(it)?.itemView ?: return@forEach
            val binder = elementBindingProvider.getBinder(items[it]) ?: return@forEach
            binder.onAttached(items[it], view)
        }
    }

    public override fun onViewDetachedFromWindow(holder: WidgetElementViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // If the holder has no adapter position, it is -1 and `getOrNull` returns null, so nothing
        // is forwarded.
        val position = holder.adapterPosition
        val element = items.getOrNull(position) ?: return
        elementBindingProvider.getBinder(element)?.onDetached(element, holder.itemView)
    }

    public override fun onViewAttachedToWindow(holder: WidgetElementViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.adapterPosition
        val element = items.getOrNull(position) ?: return
        elementBindingProvider.getBinder(element)?.onAttached(element, holder.itemView)
    }

    /**
     * Flattens elements using the vertical item grid's column count, falling back to 1 column when
     * there is no grid style.
     */
    private fun mapItems(items: List<T>): List<T> {
        // Without a provider context, nothing from this batch is added.
        val context = elementBindingProvider.context ?: return emptyList()
        val gridStyle = styleSheet.getGridStyle(GridStyleKey.VERTICAL_ITEM_GRID, context)
        val columnCount = gridStyle?.columnCount ?: 1

        val flatMap = mutableListOf<Any>()
        items.forEach { element ->
            when (element) {
                is VisualListingElement -> {
                    // A listing of 5 items with 3 columns becomes two rows holding 3 and 2 items.
                    val visualItems = element.items()
                        .chunked(columnCount)
                        .map { row -> VisualListingRowElement(row) }
                        .toList()
                    flatMap.addAll(visualItems)
                }
                else -> flatMap.add(element)
            }
        }

        // The cast is unchecked, so the list can hold `VisualListingRowElement` rows next to
        // elements of type T.
        @Suppress("UNCHECKED_CAST")
        return flatMap as List<T>
    }
}
