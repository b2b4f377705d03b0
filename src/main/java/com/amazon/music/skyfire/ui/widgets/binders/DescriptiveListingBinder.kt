/*
 * Binds a descriptive listing element into a section widget that holds a horizontal RecyclerView.
 * Each bind resets the widget, sets a layout manager sized by the item count, sets the header-text
 * margin, installs a new adapter with all items, then sets the title and subtitle and emits the
 * on-viewed event. Grid measurements come from GridLayoutUtils, which is created lazily and kept
 * per binder.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.DescriptiveListingElement

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.skyfire.ui.widgets.adapters.HorizontalItemAdapter
import com.amazon.music.views.library.binders.GridLayoutUtils
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.SectionWidget

class DescriptiveListingBinder : ElementBinder<DescriptiveListingElement, SectionWidget>() {

    private val gridLayoutUtils by lazy {
        GridLayoutUtils(context, styleSheet)
    }

    /**
     * The RecyclerView set here is the one bind later reads through view.recyclerView.
     */
    override fun createView(parent: ViewGroup?) = SectionWidget(context, styleSheet).also {
        it.setContentView(RecyclerView(context))
    }

    override fun bind(element: DescriptiveListingElement, view: SectionWidget) {
        reset(view)
        gridLayoutUtils.setLayoutManager(
                view.recyclerView!!,
                tileLayoutType,
                element.items().size,
                true,
                false
        )

        bindStyle(view, element)
        bindChildren(view, element)
        // orEmpty turns a missing header into an empty string, so the title and subtitle are
        // always set.
        view.setTitle(element.primaryHeader().orEmpty())
        view.setSubtitle(element.secondaryHeader().orEmpty())
        OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())
    }

    /**
     * Clears the state left by an earlier bind: the more-button listener, the title, the subtitle
     * and the items of the old adapter. It also restores the initial margins.
     */
    private fun reset(view: SectionWidget) {
        view.setMoreButtonOnClickListener(null)
        view.setTitle("")
        view.setSubtitle("")
        (view.recyclerView?.adapter as? HorizontalItemAdapter)?.clear()
        view.setInitialMargins()
    }

    /**
     * A new adapter is created on each bind and replaces the old one. It gets every item, with no
     * cap, and the element's end-of-widget value as onEndOfList.
     */
    private fun bindChildren(view: SectionWidget, element: DescriptiveListingElement) {
        HorizontalItemAdapter(bindingProvider)
                .apply {
                    addItems(element.items())
                    onEndOfList = element.onEndOfWidget()
                    // A fixed tile width is set only when GridLayoutUtils says a peek should show
                    // for this item count; otherwise the adapter keeps its own width.
                    if (gridLayoutUtils.shouldDisplayPeek(element.items().size, tileLayoutType)) {
                        setTileWidth(gridLayoutUtils.getShovelerItemWidth(element.items().size, tileLayoutType))
                    }
                }
                .also { view.recyclerView?.adapter = it }
    }

    private fun bindStyle(view: SectionWidget, element: DescriptiveListingElement) {
        // A null spacer size falls back to 0. The bottom text margin is the small spacer when some
        // header text is shown, and 0 otherwise.
        val smallSpacerSize = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
        view.setTextMargins(bottom = if (displayingHeaderText(element)) smallSpacerSize else 0)
    }

    /**
     * True when at least one of the two headers is non-empty.
     */
    private fun displayingHeaderText(element: DescriptiveListingElement) =
            !(element.primaryHeader().isNullOrEmpty()
                    && element.secondaryHeader().isNullOrEmpty())

    companion object {
        // Passed to every GridLayoutUtils call in this class as the tile layout type.
        private const val tileLayoutType = 0
    }
}
