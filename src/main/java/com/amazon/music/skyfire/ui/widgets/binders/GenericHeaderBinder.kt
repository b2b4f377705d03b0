/*
 * Each bind styles and fills the three text lines, rebuilds the button row from scratch and then
 * collapses whatever came out empty. Because the row is cleared first, a reused view never keeps
 * the buttons of an earlier element. After the view is filled, the element's onViewed methods are
 * emitted through the dispatcher context.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.GenericHeaderElement
import android.view.ViewGroup
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.applyFontStyle
import com.amazon.music.skyfire.ui.ktx.collapseIf
import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.skyfire.ui.widgets.views.GenericHeaderView
import com.amazon.music.views.library.styles.keys.FontStyleKey

/**
 * A page header: up to three lines of text and a row of action buttons.
 */
class GenericHeaderBinder : ElementBinder<GenericHeaderElement, GenericHeaderView>() {

    override fun createView(parent: ViewGroup?) = GenericHeaderView(context)

    override fun bind(element: GenericHeaderElement, view: GenericHeaderView) {
        // Text
        view.primaryText.applyFontStyle(styleSheet, FontStyleKey.HEADLINE_1)
        view.primaryText.text = element.primaryText()
        view.secondaryText.applyFontStyle(styleSheet, FontStyleKey.SECONDARY)
        view.secondaryText.text = element.secondaryText()
        view.tertiaryText.applyFontStyle(styleSheet, FontStyleKey.SECONDARY)
        view.tertiaryText.text = element.tertiaryText()

        // Action Buttons
        view.actionButtons.removeAllViews()
        // The binding provider creates and binds each button and adds it to the row. attachView
        // may return null, and then no padding is set.
        for (buttonElement in element.buttons()) {
            val buttonView = bindingProvider.attachView(buttonElement, view.actionButtons)
            // The header's own left, top and bottom padding is kept, and a small spacer becomes
            // the right padding that separates the buttons.
            buttonView?.setPadding(view.paddingLeft, view.paddingTop, view.resources.getDimensionPixelSize(R.dimen.spacer_small), view.paddingBottom)
        }

        // Hide empty views
        view.primaryText.collapseIf(view.primaryText.text.isNullOrEmpty())
        // These checks run after the text has been assigned, so they test the element's values and
        // not stale ones.
        view.secondaryText.collapseIf(view.secondaryText.text.isNullOrEmpty())
        view.tertiaryText.collapseIf(view.tertiaryText.text.isNullOrEmpty())
        // The row collapses when no button was attached, for example when the element's button
        // list is empty.
        view.actionButtons.collapseIf(view.actionButtons.childCount == 0)

        OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())
    }
}
