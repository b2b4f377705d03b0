/*
 * Binds a descriptive showcase element into a section widget holding a horizontal RecyclerView,
 * showing at most as many items as GridLayoutUtils allows for the tile layout. After a reset, bind
 * sets the layout manager, sets the margins, installs an adapter with the capped items and sets
 * the headers. The see-more button gets a click action only when items were left out, and the
 * on-viewed event is emitted last.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.DescriptiveShowcaseElement
import Touch.WidgetsInterface.v1_0.HorizontalItemElement

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.skyfire.ui.ktx.dispatch
import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.skyfire.ui.widgets.adapters.HorizontalItemAdapter
import com.amazon.music.views.library.binders.GridLayoutUtils
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.SectionWidget

class DescriptiveShowcaseBinder : ElementBinder<DescriptiveShowcaseElement, SectionWidget>() {

    private val gridLayoutUtils by lazy {
        GridLayoutUtils(context, styleSheet)
    }

    override fun createView(parent: ViewGroup?) = SectionWidget(context, styleSheet).also {
        it.setContentView(RecyclerView(context))
    }

    override fun bind(element: DescriptiveShowcaseElement, view: SectionWidget) {
        reset(view)
        gridLayoutUtils.setLayoutManager(
                view.recyclerView!!,
                tileLayoutType,
                element.items().size,
                true,
                false
        )

        // The item count is capped by the layout: if getMaxItems returns 6, then 10 items become
        // 6, while 4 items stay 4.
        val maxItems = minOf(gridLayoutUtils.getMaxItems(tileLayoutType), element.items().size)
        val items = element.items().take(maxItems)
        bindStyle(view, element)
        bindChildren(view, items)
        view.setTitle(element.primaryHeader())
        // The subtitle is set only when it is non-null; otherwise it stays empty from reset.
        element.secondaryHeader()?.let { view.setSubtitle(it) }
        // The see-more text and click action are set only when items were cut off. The click
        // dispatches the see-more element's onItemSelected through the dispatcher context, if one
        // is present.
        if (element.items().size > maxItems) {
            element.seeMore()?.let {
                view.setMoreButtonText(it.text())
                view.setMoreButtonOnClickListener { _ -> dispatcherContext?.dispatch(it.onItemSelected()) }
            }
        }
        OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())
    }

    /**
     * Clears the title, subtitle, more-button text and listener, and the old adapter's items, then
     * restores the initial margins, so nothing from an earlier bind carries over.
     */
    private fun reset(view: SectionWidget) {
        view.setMoreButtonOnClickListener(null)
        view.setTitle("")
        view.setSubtitle("")
        view.setMoreButtonText("")
        view.setMoreButtonOnClickListener(null)
        (view.recyclerView?.adapter as? HorizontalItemAdapter)?.clear()
        view.setInitialMargins()
    }

    /**
     * Takes the list after the cap, so the adapter only ever holds the items that are shown.
     */
    private fun bindChildren(view: SectionWidget, items: List<HorizontalItemElement>) {
        HorizontalItemAdapter(bindingProvider)
                .apply {
                    addItems(items)
                }
                .also { view.recyclerView?.adapter = it }
    }

    private fun bindStyle(view: SectionWidget, element: DescriptiveShowcaseElement) {
        val smallSpacerSize = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
        view.setTextMargins(bottom = if (displayingHeaderText(element)) smallSpacerSize else 0)
        // The more-button margin depends only on whether the see-more text is non-empty, not on
        // whether items were cut off.
        view.setMoreButtonMargins(bottom = if (displayingMoreButton(element)) smallSpacerSize else 0)
    }

    private fun displayingHeaderText(element: DescriptiveShowcaseElement) =
            !(element.primaryHeader().isNullOrEmpty() && element.secondaryHeader().isNullOrEmpty())

    /**
     * False when seeMore is null or its text is null or empty.
     */
    private fun displayingMoreButton(element: DescriptiveShowcaseElement) =
            !(element.seeMore()?.text().isNullOrEmpty())

    companion object {
        private const val tileLayoutType = 0
    }
}
