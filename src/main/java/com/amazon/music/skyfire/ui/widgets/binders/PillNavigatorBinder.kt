/*
 * Binds a pill navigator element into a section widget whose content is a RecyclerView. Each bind
 * first resets the title, subtitle, old adapter items, margins and padding. Then it installs a
 * fresh adapter filled with the element's items, sets the header, emits on-viewed methods, and
 * only then sets the grid layout and spacing. The grid helper is created lazily on first use, when
 * context and style sheet are read.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.PillNavigatorWidgetElement
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.skyfire.ui.widgets.adapters.PillNavigatorItemAdapter
import com.amazon.music.views.library.binders.GridLayoutUtils
import com.amazon.music.views.library.views.SectionWidget

/**
 * Binder for Pill Navigator Widget to be displayed in widget hosts.
 *
 */
class PillNavigatorBinder : ElementBinder<PillNavigatorWidgetElement, SectionWidget>() {

    // Sets up the grid layout manager of the recycler view.
    private val gridLayoutUtils by lazy {
        GridLayoutUtils(context, styleSheet)
    }

    override fun createView(parent: ViewGroup?): SectionWidget {
        return SectionWidget(context, styleSheet).also { sectionWidget ->
            sectionWidget.setContentView(RecyclerView(context))
        }
    }

    override fun bind(element: PillNavigatorWidgetElement, view: SectionWidget) {
        reset(view)
        bindChildren(view, element)
        view.setTitle(element.header() ?: "")
        view.setSubtitle("")
        OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())
        showView(view, element)
    }

    private fun showView(view: SectionWidget, element: PillNavigatorWidgetElement) {
        view.recyclerView?.run {
            // The layout manager receives the item count of this element, so it is set after the
            // adapter has been filled.
            gridLayoutUtils.setLayoutManager(this, 6, element.items().size, false, false)
        }
        bindStyle(view, element)
    }

    private fun bindStyle(view: SectionWidget, element: PillNavigatorWidgetElement) {
        // A null or blank header gives a top margin of 0; otherwise null is passed for the top
        // margin.
        view.setMargins(top = if (element.header().isNullOrBlank()) 0 else null)
        view.setContentMargins(left = 0, right = 0)
        styleSheet.getGridSize(context)?.also { gridSize ->
            view.recyclerView?.clipToPadding = false
            // Side padding is the grid margin plus half a column gap. For example, a margin of 16
            // and a gap of 8 give 20. With clipToPadding off, items scroll into that padding.
            val padding = (gridSize.marginSpace + gridSize.columnSpace / 2)
            view.recyclerView?.setPadding(padding, 0, padding, 0)
        }
    }

    private fun reset(view: SectionWidget) {
        view.setTitle("")
        view.setSubtitle("")
        (view.recyclerView?.adapter as? PillNavigatorItemAdapter)?.also { adapter ->
            adapter.clear()
        }
        view.setInitialMargins()
        view.recyclerView?.setPadding(0,0,0,0)
    }

    private fun bindChildren(view: SectionWidget, element: PillNavigatorWidgetElement) {
        // A new adapter is built for every bind; reset has already cleared the previous one.
        val adapter = PillNavigatorItemAdapter(ownerId, methodsDispatcher, bindingProvider)
        adapter.addItems(element.items())
        view.recyclerView?.run {
            setAdapter(adapter)
        }
    }
}
