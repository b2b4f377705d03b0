/*
 * Binds a VisualShovelerElement onto a SectionWidget whose content view is a RecyclerView, filling
 * it with item tiles and header text. Each bind first resets the widget, because a view can carry
 * state from an earlier element. It then builds a fresh adapter and may set its tile width, sets
 * the titles, see-more button, tag and viewed event, and finally installs the layout manager and
 * peek styling. bindChildren and showView each derive the tile layout type from isCompact, 17 or
 * 5, and the two must agree for tile widths to match the layout.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.InvertedRectangleVerticalItemElement
import Touch.WidgetsInterface.v1_0.VerticalItemElement
import Touch.WidgetsInterface.v1_0.VisualShovelerElement

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.skyfire.ui.ktx.dispatch
import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.skyfire.ui.widgets.adapters.AbstractVerticalItemAdapter
import com.amazon.music.skyfire.ui.widgets.adapters.InvertedRectangleVerticalItemAdapter
import com.amazon.music.skyfire.ui.widgets.adapters.VerticalItemAdapter
import com.amazon.music.views.library.binders.GridLayoutUtils
import com.amazon.music.views.library.views.SectionWidget

class VisualShovelerBinder : ElementBinder<VisualShovelerElement, SectionWidget>() {

    /**
     * Built on first use from the binder's context and styleSheet, then reused by every bind on
     * this binder instance.
     */
    private val gridLayoutUtils by lazy {
        GridLayoutUtils(context, styleSheet)
    }

    override fun createView(parent: ViewGroup?): SectionWidget =
        SectionWidget(context, styleSheet).apply {
            setContentView(RecyclerView(context))
        }

    override fun bind(element: VisualShovelerElement, view: SectionWidget) {
        reset(view)
        bindChildren(view, element)
        view.setTitle(element.primaryHeader())
        element.secondaryHeader()?.let {
            view.setSubtitle(it)
        }
        element.seeMore()?.let { seeMore ->
            view.setMoreButtonText(seeMore.text())
            // A click dispatches the element's onItemSelected through dispatcherContext; with no
            // dispatcherContext the click does nothing.
            view.setMoreButtonOnClickListener {
                dispatcherContext?.dispatch(seeMore.onItemSelected())
            }
        }
        element.widgetId()?.let {
            // The tag is set only when widgetId is non-null; otherwise it stays null from reset.
            view.tag = it
        }
        OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())

        showView(view, element)
    }

    // Tile layout type: 17 for compact shovelers, 5 otherwise
    @Suppress("MagicNumber")
    private fun showView(view: SectionWidget, element: VisualShovelerElement) {
        // This must match the value chosen in bindChildren, which sizes the tiles for the same
        // layout type.
        val tileLayoutType = if (element.isCompact()) {
            17
        } else {
            5
        }
        val itemCount = element.items().size
        // Without a RecyclerView, no layout manager is set, but bindStyle still runs.
        view.recyclerView?.let {
            gridLayoutUtils.setLayoutManager(
                it,
                tileLayoutType,
                itemCount,
                true,
                false,
            )
        }

        bindStyle(
            view = view,
            tileLayoutType = tileLayoutType,
            itemCount = itemCount,
        )
    }

    @Suppress("MagicNumber")
    private fun bindStyle(
        view: SectionWidget,
        tileLayoutType: Int,
        itemCount: Int,
    ) {
        // In peek mode, the widget and content margins are zeroed and spacing comes from the
        // RecyclerView padding instead. With clipToPadding false, tiles can scroll through that
        // padded strip.
        if (gridLayoutUtils.shouldDisplayPeek(itemCount, tileLayoutType)) {
            view.setMargins(left = 0, right = 0)
            view.setContentMargins(left = 0, right = 0)

            val gridSize = styleSheet.getGridSize(context)
            if (gridSize != null) {
                // For example, marginSpace 16 and columnSpace 8 give text margins of 24 and a left
                // list padding of 16 + 8 / 2 = 20. Integer division rounds odd column spaces down.
                view.setTextMargins(left = gridSize.marginSpace + gridSize.columnSpace, right = gridSize.marginSpace + gridSize.columnSpace)
                view.recyclerView?.clipToPadding = false
                view.recyclerView?.setPadding(gridSize.marginSpace + (gridSize.columnSpace / 2), 0, 0, 0)
            }
        }
    }

    /**
     * Clears what a previous bind set, including the peek margins and padding that bindStyle
     * applies, so a reused view starts from its initial state.
     */
    private fun reset(view: SectionWidget) {
        view.setMoreButtonOnClickListener(null)
        view.setTitle("")
        view.setSubtitle("")
        view.tag = null
        view.setMoreButtonText("")
        view.setMoreButtonOnClickListener(null)
        (view.recyclerView?.adapter as? VerticalItemAdapter)?.clear()
        view.setInitialMargins()
        view.recyclerView?.setPadding(0, 0, 0, 0)
    }

    @Suppress("MagicNumber")
    private fun bindChildren(view: SectionWidget, element: VisualShovelerElement) {
        // A new adapter is created on every bind and replaces the old one at the end of this
        // method.
        val adapter = getAdapterAsPerElements(element.items())

        adapter.addItems(element.items())
        val tileLayoutType = if (element.isCompact()) {
            17
        } else {
            5
        }
        val itemCount = element.items().size
        // Compact shovelers always get an explicit tile width; otherwise the width is set only
        // when a peek is shown and the adapter keeps its own default.
        if (gridLayoutUtils.shouldDisplayPeek(itemCount, tileLayoutType) ||
            tileLayoutType == 17
        ) {
            adapter.tileWidth = gridLayoutUtils.getShovelerItemWidth(itemCount, tileLayoutType)
        }
        view.recyclerView?.adapter = adapter
    }

    private fun getAdapterAsPerElements(items: List<VerticalItemElement?>): AbstractVerticalItemAdapter<*> =
        if (items.size != 0 && items[0] is InvertedRectangleVerticalItemElement) {
            InvertedRectangleVerticalItemAdapter(
                ownerId = ownerId,
                methodsDispatcher = methodsDispatcher,
                bindingProvider = bindingProvider,
            )
        } else {
            VerticalItemAdapter(
                ownerId = ownerId,
                methodsDispatcher = methodsDispatcher,
                bindingProvider = bindingProvider,
            )
        }
}
