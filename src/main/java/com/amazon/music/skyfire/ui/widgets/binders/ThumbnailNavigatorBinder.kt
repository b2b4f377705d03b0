/*
 * Shows a thumbnail navigator as a SectionWidget holding a RecyclerView grid with one span per
 * item. bind first resets a possibly recycled view, then installs a fresh adapter with the
 * element's items. It sets the header and the optional see-more action, emits onViewed, and
 * finally re-applies the layout manager and margins. The layout manager is set twice, in
 * bindChildren and again in showView, with the fourth argument true and then false.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.ThumbnailNavigatorWidgetElement
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.skyfire.ui.widgets.adapters.ThumbnailNavigatorItemAdapter
import com.amazon.music.skyfire.ui.ktx.dispatch
import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.views.library.binders.GridLayoutUtils
import com.amazon.music.views.library.views.SectionWidget

class ThumbnailNavigatorBinder : ElementBinder<ThumbnailNavigatorWidgetElement, SectionWidget>() {
  private val gridLayoutUtils by lazy { GridLayoutUtils(context, styleSheet) }

  override fun createView(parent: ViewGroup?): SectionWidget {
    val sectionWidget = SectionWidget(context, styleSheet)
    sectionWidget.setContentView(RecyclerView(context))
    return sectionWidget
  }

  override fun bind(element: ThumbnailNavigatorWidgetElement, view: SectionWidget) {
    // Cleanup anything that was previously bound to this element in case of re-uses.
    reset(view)

    bindChildren(view, element)

    // A null header shows an empty title and, through bindStyle, also drops the top margin.
    view.setTitle(element.header() ?: "")
    view.setSubtitle("")

    element.seeMore()?.let { seeMore ->
      view.setMoreButtonText(seeMore.text())
      view.setMoreButtonOnClickListener {
        dispatcherContext?.dispatch(seeMore.onItemSelected())
      }
    }

    OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())
    showView(view, element)
  }

  private fun showView(view: SectionWidget, element: ThumbnailNavigatorWidgetElement) {
    // Span count equals item count, so four items give four spans.
    val spanCount = element.items().size

    // Grid layout setup.
    view.recyclerView?.let { recyclerView ->
      gridLayoutUtils.setLayoutManager(
        recyclerView,
        15,
        spanCount,
        false,
        false,
      )
    }

    // Bind styling of the widget once the widget has loaded.
    bindStyle(view, element.header() ?: "")
  }

  private fun bindStyle(view: SectionWidget, sectionTitle: String) {
    // We use 0 for top padding when there no section title provided.
    view.setMargins(top = 0.takeIf { sectionTitle.isEmpty() })
  }

  private fun reset(view: SectionWidget) {
    view.setTitle("")
    view.setSubtitle("")
    view.setMoreButtonText("")
    view.setMoreButtonOnClickListener(null)
    (view.recyclerView?.adapter as? ThumbnailNavigatorItemAdapter)?.clear()
    view.setInitialMargins()
    view.recyclerView?.setPadding(0, 0, 0, 0)
  }

  private fun bindChildren(view: SectionWidget, element: ThumbnailNavigatorWidgetElement) {
    // A new adapter is built on every bind rather than refilling the old one.
    val adapter =
      ThumbnailNavigatorItemAdapter(ownerId, methodsDispatcher, bindingProvider)
    adapter.addItems(element.items())

    val spanCount = element.items().size

    // Grid layout setup and adapter setting.
    view.recyclerView?.let { recyclerView ->
      gridLayoutUtils.setLayoutManager(
          recyclerView,
          15,
          spanCount,
          true,
          false,
      )
      // The adapter is attached only when the widget has a RecyclerView.
      recyclerView.adapter = adapter
    }
  }
}
