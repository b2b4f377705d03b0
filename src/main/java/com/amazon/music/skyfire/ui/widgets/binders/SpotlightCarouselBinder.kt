/*
 * Builds a paged spotlight carousel from the element's items, only once per view. A bound flag on
 * the view makes later binds return early, so a second element never replaces the first one's
 * pages. The pager starts on the adapter's first page. Arrows, touch navigation, a page indicator,
 * paging and a page-change listener are set up only for more than one item.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.SpotlightCarouselElement
import android.view.ViewGroup
import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.skyfire.ui.widgets.adapters.SpotlightCarouselAdapter
import com.amazon.music.skyfire.ui.widgets.views.SpotlightCarouselView

class SpotlightCarouselBinder : ElementBinder<SpotlightCarouselElement, SpotlightCarouselView>() {
    override fun createView(parent: ViewGroup?): SpotlightCarouselView = SpotlightCarouselView(context, styleSheet)

    override fun bind(element: SpotlightCarouselElement, view: SpotlightCarouselView) {
        // This returns before all setup, including the onViewed emit, once the view has been
        // marked bound.
        if (view.isViewBound()) return
        val adapter = SpotlightCarouselAdapter(context, ownerId, methodsDispatcher, element.items())
        val viewPager = view.viewPager
        view.setImage(element.image())
        viewPager.adapter = adapter
        viewPager.currentItem = adapter.firstPage
        // Inside this block, this is the item count. With 0 or 1 item, no arrows or indicator are
        // set and paging is not enabled here.
        with(element.items().size) {
            if (this > 1) {
                view.setLeftNavigationImage(element.leftNavigation().image())
                view.setRightNavigationImage(element.rightNavigation().image())
                view.setNavigationOnTouchListener(element, viewPager, ownerId, methodsDispatcher)
                view.initPageIndicator(this)
                viewPager.setPagingEnabled(true)
                view.setPageChangeListener()
            }
        }
        with(view) {
            // The view is marked bound only after setup, so the check above skips everything on
            // later binds.
            setIsViewBound(true)
        }
        OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())
    }
}
