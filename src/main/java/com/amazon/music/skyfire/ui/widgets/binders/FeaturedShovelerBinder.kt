/*
 * Binds a featured horizontal shoveler element into a section widget whose content is a
 * RecyclerView of tiles. Each bind first clears what an earlier bind left on the widget. It then
 * installs a new HorizontalItemAdapter with the element's items, sets the headers, emits the
 * on-viewed event, and configures the layout manager and margins. The peek check from
 * GridLayoutUtils, called with the fixed layout type and the item count, decides both the tile
 * width in bindChildren and the edge-to-edge padding in bindStyle, so both calls must be given the
 * same count and type.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.FeaturedHorizontalShovelerElement

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.skyfire.ui.widgets.adapters.HorizontalItemAdapter
import com.amazon.music.views.library.binders.GridLayoutUtils
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.SectionWidget

class FeaturedShovelerBinder(
) : ElementBinder<FeaturedHorizontalShovelerElement, SectionWidget>() {

    /**
     * Built on first use, so context and styleSheet are read when a bind first needs them, not
     * when the binder is constructed.
     */
    private val gridLayoutUtils by lazy {
        GridLayoutUtils(context, styleSheet)
    }

    override fun createView(parent: ViewGroup?): SectionWidget =
        SectionWidget(context, styleSheet).apply {
            setContentView(RecyclerView(context))
        }

    override fun bind(element: FeaturedHorizontalShovelerElement, view: SectionWidget) {
        // clears values left over from an earlier bind
        view.reset()

        bindChildren(view, element)

        view.setTitle(element.primaryHeader())
        view.setSubtitle(element.secondaryHeader() ?: "")

        // Runs on every bind, so a view reused for a new element reports that element's on-viewed
        // event.
        OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())

        showView(view, element)
    }

    private fun showView(view: SectionWidget, element: FeaturedHorizontalShovelerElement) {
        val tileItemCount = element.items().size

        view.recyclerView?.let {
            // The layout manager is chosen from the fixed tile layout type and the item count; if
            // recyclerView is null, this step is skipped.
            gridLayoutUtils.setLayoutManager(it, tileLayoutType, tileItemCount, true, false)
        }

        // set margins
        bindStyle(element, view, tileLayoutType, tileItemCount)
    }

    private fun bindStyle(element: FeaturedHorizontalShovelerElement, view: SectionWidget, tileLayoutType: Int, tileItemCount: Int) {
        // In the peek case, zero margins let the row run to the screen edges, and the start
        // padding with clipToPadding off keeps the first tile aligned while tiles scroll under the
        // padding. For example, marginSpace 16 and columnSpace 8 give a text margin of 24 and a
        // start padding of 16 + 4 = 20.
        if (gridLayoutUtils.shouldDisplayPeek(tileItemCount, tileLayoutType)) {
            view.setMargins(0, null, 0)
            view.setContentMargins(0, null, 0)

            styleSheet.getGridSize(context)?.let {
                view.setTextMargins(it.marginSpace + it.columnSpace)
                view.recyclerView?.apply {
                    clipToPadding = false
                }
                view.recyclerView?.apply {
                    setPadding(it.marginSpace + it.columnSpace / 2, 0, 0, 0)
                }
            }
        }

        // The bottom text margin is the small spacer only when a header is shown, and 0 when the
        // style sheet has no such spacer.
        view.setTextMargins(
            bottom = if (element.displayingHeaderText()) styleSheet.getSpacerInPixels(SpacerKey.SMALL)
                ?: 0 else 0
        )
    }

    private fun FeaturedHorizontalShovelerElement.displayingHeaderText(): Boolean {
        // True when at least one header is non-null and non-empty.
        return !primaryHeader().isNullOrEmpty() || !secondaryHeader().isNullOrEmpty()
    }

    private fun SectionWidget.reset() {
        // clear texts, listeners, adapter items, margins and padding before binding again
        setMoreButtonOnClickListener(null)
        setTitle("")
        setSubtitle("")
        setMoreButtonText("")
        setMoreButtonOnClickListener(null)
        (recyclerView?.adapter as? HorizontalItemAdapter)?.clear()
        setInitialMargins()
        // Needed because bindStyle sets start padding only in the peek case, so without this a
        // reused view would keep the previous element's padding.
        recyclerView?.setPadding(0, 0, 0, 0)
    }

    private fun bindChildren(
        view: SectionWidget,
        element: FeaturedHorizontalShovelerElement
    ) {
        // A new adapter is made on every bind and replaces the one set by the previous bind.
        val recyclerViewAdapter = HorizontalItemAdapter(bindingProvider)
        recyclerViewAdapter.addItems(element.items())
        val tileItemCount = element.items().size

        // Without peek, the adapter keeps its own default tile width.
        if (gridLayoutUtils.shouldDisplayPeek(tileItemCount, tileLayoutType)) {
            recyclerViewAdapter.setTileWidth(
                gridLayoutUtils.getShovelerItemWidth(tileItemCount, tileLayoutType)
            )
        }

        view.recyclerView?.adapter = recyclerViewAdapter
    }

    companion object {
        /**
         * This fixed layout type is passed to every GridLayoutUtils call in this binder.
         */
        private const val tileLayoutType: Int = 9
    }
}
