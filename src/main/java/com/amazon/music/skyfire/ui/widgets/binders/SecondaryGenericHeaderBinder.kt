/*
 * Binds a header element with four text lines, a row of child action buttons and an optional
 * call-to-action button. It then sets the header's margin and padding and hides the parts left
 * empty. Fonts are applied before text is set, and buttons are rebuilt on every bind. Collapsing
 * runs after all content is set, so it sees the final text and child count. The onViewed methods
 * are emitted last.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.SecondaryGenericHeaderElement
import Touch.WidgetsInterface.v1_0.TextButtonElement
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.applyFontStyle
import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.skyfire.ui.widgets.views.SecondaryGenericHeaderView
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.ktx.collapseIf
import com.amazon.ui.foundations.ktx.collapseIfEmpty

class SecondaryGenericHeaderBinder :
    ElementBinder<SecondaryGenericHeaderElement, SecondaryGenericHeaderView>() {

    override fun createView(parent: ViewGroup?) = SecondaryGenericHeaderView(context)

    override fun bind(element: SecondaryGenericHeaderElement, view: SecondaryGenericHeaderView) {
        // Text
        view.label.applyFontStyle(styleSheet, FontStyleKey.LABEL)
        view.label.text = element.label()
        view.primaryText.applyFontStyle(styleSheet, FontStyleKey.HEADLINE_1)
        view.primaryText.text = element.primaryText()
        view.secondaryText.applyFontStyle(styleSheet, FontStyleKey.SECONDARY)
        view.secondaryText.text = element.secondaryText()
        view.tertiaryText.applyFontStyle(styleSheet, FontStyleKey.SECONDARY)
        view.tertiaryText.text = element.tertiaryText()

        // Action Buttons
        view.actionButtons.removeAllViews()
        // Children are cleared first so a recycled header keeps no buttons from an earlier
        // element. Each button is attached through the binding provider. It takes the header's own
        // left, top and bottom padding, and the small spacer as its right padding.
        for (buttonElement in element.buttons()) {
            val buttonView = bindingProvider.attachView(buttonElement, view.actionButtons)
            buttonView?.setPadding(view.paddingLeft, view.paddingTop, view.resources.getDimensionPixelSize(R.dimen.spacer_small), view.paddingBottom)
        }

        // Call To Action Button
        val button = element.callToActionButton()
        // Only a TextButtonElement is bound. A fresh TextButtonBinder with large size and glass
        // style does the work, sharing this binder's binding provider.
        if (button is TextButtonElement) {
            TextButtonBinder().apply {
                buttonSizeKey = ButtonSizeKey.LARGE
                buttonStyleKey = ButtonStyleKey.GLASS
                bindingProvider = this@SecondaryGenericHeaderBinder.bindingProvider
            }.bind(button, view.callToActionButton)
        }

        // Layout
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        // The cast requires the header to sit in a RecyclerView. A top margin of one action bar
        // height places it below the bar. Assigning layoutParams back makes the view apply the new
        // margin.
        layoutParams.topMargin = view.resources.getDimensionPixelSize(R.dimen.action_bar_height)
        view.layoutParams = layoutParams

        // With an image, only the inner layout's top padding changes, to
        // generic_header_top_padding; the other sides keep their values. Without an image, the
        // padding is left as it is.
        if (element.image() != null) {
            with(view.layout) {
                setPadding(
                    paddingLeft,
                    resources.getDimensionPixelSize(R.dimen.generic_header_top_padding),
                    paddingRight,
                    paddingBottom
                )
            }
        }

        // Hide empty views
        view.label.collapseIfEmpty()
        view.primaryText.collapseIfEmpty()
        view.secondaryText.collapseIfEmpty()
        view.tertiaryText.collapseIfEmpty()
        // The button row hides when no child view was added to it.
        view.actionButtons.collapseIf(view.actionButtons.childCount == 0)
        // This collapses only when the element has no call-to-action at all.
        view.callToActionButton.collapseIf(element.callToActionButton() === null)

        OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())
    }
}
