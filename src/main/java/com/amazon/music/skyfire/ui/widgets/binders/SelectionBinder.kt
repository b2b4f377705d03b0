/*
 * Shows a selection element's primary and secondary text in the primary and secondary font styles.
 * It sets no click handling and collapses neither line.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.SelectionElement
import android.view.ViewGroup
import com.amazon.music.skyfire.ui.ktx.applyFontStyle
import com.amazon.music.skyfire.ui.widgets.views.SelectionView
import com.amazon.music.views.library.styles.keys.FontStyleKey

class SelectionBinder : ElementBinder<SelectionElement, SelectionView>() {
    override fun createView(parent: ViewGroup?): SelectionView {
        return SelectionView(context)
    }

    override fun bind(element: SelectionElement, view: SelectionView) {
        // The font style is applied before the text. Empty text is set as is, so the line keeps
        // its space.
        view.primaryText.apply {
            applyFontStyle(styleSheet, FontStyleKey.PRIMARY)
            text = element.primaryText()
        }

        view.secondaryText.apply {
            applyFontStyle(styleSheet, FontStyleKey.SECONDARY)
            text = element.secondaryText()
        }
    }
}
