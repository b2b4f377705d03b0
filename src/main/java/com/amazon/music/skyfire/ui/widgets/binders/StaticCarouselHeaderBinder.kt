/*
 * Binds a static carousel header element onto a CollectionDetailHeaderView. bind pads and styles
 * the view, fills its text fields and collapses the empty ones, and loads artwork through a lazily
 * built image loader. It then rebuilds the two button rows and, last of all, emits the element's
 * onViewed event. Action buttons are created through bindingProvider. Text buttons are styled by
 * one shared TextButtonBinder preset to a medium-with-icon, solid look, and other buttons go
 * through the provider's own binding.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.StaticCarouselHeaderElement
import Touch.WidgetsInterface.v1_0.TextButtonElement
import com.amazon.music.picassoimageloader.PicassoImageLoader
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.applyFontStyle
import com.amazon.music.skyfire.ui.ktx.plusAssign
import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.views.CollectionDetailHeaderView
import com.amazon.ui.foundations.ktx.collapseIf
import com.amazon.ui.foundations.ktx.collapseIfEmpty
import com.amazon.ui.foundations.views.BaseButton
import com.squareup.picasso.Picasso
import android.view.View
import android.view.ViewGroup

class StaticCarouselHeaderBinder : ElementBinder<StaticCarouselHeaderElement, CollectionDetailHeaderView>() {

    // Created on first access
    private val picassoImageLoader: PicassoImageLoader by lazy {
        // Built on first use, so context is read only when artwork is first bound, and its
        // requests are tagged with that same context.
        PicassoImageLoader.builder(context, Picasso.get()).withTag(context).build()
    }

    override fun createView(parent: ViewGroup?) = CollectionDetailHeaderView(context, styleSheet, true)

    /**
     * Styles are set before text and buttons, and onViewed is emitted only after every part of the
     * view has been bound.
     */
    override fun bind(element: StaticCarouselHeaderElement, view: CollectionDetailHeaderView) {
        applyStyles(element, view)
        bindText(element, view)
        bindArtwork(element, view)
        styleAndBindActionButtons(element, view)
        OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())
    }

    private fun applyStyles(element: StaticCarouselHeaderElement, view: CollectionDetailHeaderView) {
        // Apply Padding
        val spec = R.dimen.spacer_large

        // Left and right padding both come from spacer_large and the top from
        // generic_header_top_padding, while the bottom keeps whatever the view already had.
        val horizontalPadding = view.resources.getDimensionPixelSize(spec)
        val topPadding = view.resources.getDimensionPixelSize(R.dimen.generic_header_top_padding)
        val bottomPadding = view.paddingBottom

        view.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding)

        // Apply Font Styles
        applyFontStyle(view.headlineTextView, view.styleSheet, FontStyleKey.HEADLINE_3)
        applyFontStyle(view.primaryTextView, view.styleSheet, FontStyleKey.PRIMARY)
        applyFontStyle(view.secondaryTextView, view.styleSheet, FontStyleKey.SECONDARY)
    }

    private fun bindText(element: StaticCarouselHeaderElement, view: CollectionDetailHeaderView) {
        // Element text shifts one slot: primaryText fills the headline view, secondaryText the
        // primary view and tertiaryText the secondary view.
        view.headlineTextView.text = element.primaryText()
        view.primaryTextView.text = element.secondaryText()
        view.secondaryTextView.text = element.tertiaryText()

        // Label and tertiary views are never given text here, so they collapse unless they already
        // hold text from elsewhere.
        view.labelTextView.collapseIfEmpty()
        view.headlineTextView.collapseIfEmpty()
        view.primaryTextView.collapseIfEmpty()
        view.secondaryTextView.collapseIfEmpty()
        view.tertiaryTextView.collapseIfEmpty()
    }

    private fun bindArtwork(element: StaticCarouselHeaderElement, view: CollectionDetailHeaderView) {
        // The loaded image goes to the view's imageLoaderCallback, which decides how it is shown.
        picassoImageLoader.loadImage(element.image(), view.imageLoaderCallback)
    }

    private fun styleAndBindActionButtons(
        element: StaticCarouselHeaderElement,
        view: CollectionDetailHeaderView,
    ) {
        // set all buttons to medium and solid
        val textButtonBinder = TextButtonBinder()
        // TextButtonBinder.bind overwrites buttonStyleKey whenever a text element carries a style,
        // so that style stays on this shared binder for the buttons bound after it.
        textButtonBinder.buttonSizeKey = ButtonSizeKey.MEDIUM_WITH_ICON
        textButtonBinder.buttonStyleKey = ButtonStyleKey.SOLID
        textButtonBinder.bindingProvider = this.bindingProvider

        // Both rows are emptied first so a reused view does not keep buttons from an earlier
        // element.
        view.actionIconContainer.removeAllViews()
        view.rightActionIconContainer.removeAllViews()

        // If the provider returns null, the button is skipped and nothing is added for that
        // element.
        element.buttons().forEach { buttonElement ->
            val button = bindingProvider.createView(buttonElement, view.actionIconContainer) as BaseButton?
                ?: return@forEach

            if (buttonElement is TextButtonElement) {
                //create TextButton viewified with new sizes and shapes
                textButtonBinder.bind(buttonElement, button)
            } else {
                bindingProvider.bind(buttonElement, button)
            }

            // Apply icon style (default to PRIMARY icons)
            val iconBuilder = view.styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.PRIMARY)
            iconBuilder?.applyStyle(button)

            view.actionIconContainer += button
        }

        //Text Button
        element.callToActionButton()?.apply{
            val button = bindingProvider.createView(this, view.rightActionIconContainer) as BaseButton?
                ?: return@apply
            val textButtonElement = this as TextButtonElement
            //create TextButton viewified with new sizes and shapes
            textButtonBinder.bind(textButtonElement, button)

            // Set the button text
            button.setText(textButtonElement.text())

            view.rightActionIconContainer += button
        }
        // The row is made visible first so the collapse check below alone decides; a row with no
        // children is collapsed, and so is the action row.
        view.rightActionIconContainer.visibility = View.VISIBLE

        // Hide containers if they have no child
        view.rightActionIconContainer.collapseIf(view.rightActionIconContainer.childCount == 0)
        view.actionIconContainer.collapseIf(view.actionIconContainer.childCount == 0)
    }
}
