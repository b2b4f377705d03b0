/*
 * Turns a refinement button element into a pill whose button shows the element's text and active
 * state. Each click sends either the element's select methods or its deselect methods, chosen when
 * the click happens.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.RefinementButtonElement
import android.view.ViewGroup
import com.amazon.music.skyfire.ui.ktx.dispatch
import com.amazon.music.views.library.views.RefinementPillView

class RefinementButtonBinder :
    ElementBinder<RefinementButtonElement, RefinementPillView>() {
    override fun createView(parent: ViewGroup?): RefinementPillView {
        return RefinementPillView(context, styleSheet)
    }

    override fun bind(element: RefinementButtonElement, view: RefinementPillView) {
        view.button.apply {
            isActive = element.isActive
            setText(element.text())
            setOnClickListener {
                // The button's isActive is read at click time. An active pill sends
                // onItemDeselected, or falls back to onItemSelected when that list is null or
                // empty. An inactive pill sends onItemSelected.
                val methods = if (isActive) {
                    if (element.onItemDeselected().isNullOrEmpty()) {
                        element.onItemSelected()
                    } else {
                        // The !! cannot fail, because the branch above has already handled null.
                        element.onItemDeselected()!!
                    }
                } else {
                    element.onItemSelected()
                }
                // When dispatcherContext is null, the safe call skips dispatch and the click does
                // nothing.
                dispatcherContext?.dispatch(methods)
            }
        }
    }
}
