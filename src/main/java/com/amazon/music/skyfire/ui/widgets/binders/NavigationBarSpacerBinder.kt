/*
 * Binds a spacer view whose top padding equals the action bar height, so content below starts
 * under the bar; no field of the element is read.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.NavigationBarSpacerElement
import android.view.ViewGroup
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.widgets.views.NavigationBarSpacerView

class NavigationBarSpacerBinder: ElementBinder<NavigationBarSpacerElement, NavigationBarSpacerView>()  {
    override fun createView(parent: ViewGroup?): NavigationBarSpacerView {
        return NavigationBarSpacerView(context)
    }

    override fun bind(element: NavigationBarSpacerElement, view: NavigationBarSpacerView) {
        val height = this.context.resources.getDimension(R.dimen.action_bar_height)
        // getDimension returns a float pixel size, which toInt truncates.
        view.setPadding(0, height.toInt(), 0, 0)
    }
}
