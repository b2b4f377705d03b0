/*
 * Creates icon button views at the medium icon-button size. Binding hands the element to the view
 * along with ownerId and methodsDispatcher, then emits the element's on-viewed methods.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.IconButtonElement

import android.view.ViewGroup

import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.skyfire.ui.widgets.views.IconButtonView

class IconButtonBinder : ElementBinder<IconButtonElement, IconButtonView>() {
    override fun createView(parent: ViewGroup?): IconButtonView {
        val iconSize = context.resources.getDimension(R.dimen.medium_icon_button).toInt()
        return IconButtonView(context, iconSize)
    }

    override fun bind(element: IconButtonElement, view: IconButtonView) {
        view.bind(element, ownerId, methodsDispatcher)
        OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())
    }
}
