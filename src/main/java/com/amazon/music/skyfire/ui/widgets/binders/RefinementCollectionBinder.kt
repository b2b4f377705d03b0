/*
 * Fills an exposed refinement list with the element's refinement options, tags the view with the
 * widget id and reports the element as viewed.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.RefinementCollectionElement
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.skyfire.ui.widgets.adapters.RefinementElementAdapter
import com.amazon.music.views.library.views.ExposedRefinementListView

class RefinementCollectionBinder : ElementBinder<RefinementCollectionElement, ExposedRefinementListView>() {
 override fun createView(parent: ViewGroup?): ExposedRefinementListView {
  return ExposedRefinementListView(context).apply {
   init(styleSheet)
  }
 }

 override fun bind(element: RefinementCollectionElement, view: ExposedRefinementListView) {
  val recyclerView: RecyclerView = view.recyclerView
  // Each bind installs a fresh adapter holding only this element's options. A recycled view
  // therefore drops the items of any earlier element.
  recyclerView.adapter = RefinementElementAdapter(bindingProvider).apply {
   addItems(element.refinementOptions())
  }

  // The widget id is stored as the view's tag.
  view.setTag(element.widgetId())
  OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())
 }
}
