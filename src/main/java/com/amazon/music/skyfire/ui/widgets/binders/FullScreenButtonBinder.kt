/*
 * Binds a full-screen button element by setting its text and emitting its on-viewed event on every
 * bind.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.FullScreenButtonElement

import android.view.ViewGroup

import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.skyfire.ui.widgets.views.FullScreenButtonView

class FullScreenButtonBinder :
    ElementBinder<FullScreenButtonElement, FullScreenButtonView>() {

    override fun createView(parent: ViewGroup?): FullScreenButtonView =
        FullScreenButtonView(context, styleSheet)

    override fun bind(element: FullScreenButtonElement, view: FullScreenButtonView) {
        view.setText(element.text())
        OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())
    }
}
