/*
 * Binds a collection header element onto a detail header view by setting its text fields, artwork
 * and a row of action buttons. bind styles the view first, then sets the text, starts the artwork
 * load and rebuilds the buttons, and emits the element's on-viewed event last. Artwork loads
 * through a Picasso loader that is built lazily and kept per binder. Buttons are created and bound
 * again on every bind through the shared binding provider.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.CollectionHeaderElement
import Touch.WidgetsInterface.v1_0.TextButtonElement

import android.view.ViewGroup

import com.amazon.music.picassoimageloader.PicassoImageLoader
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.applyFontStyle
import com.amazon.music.skyfire.ui.ktx.plusAssign
import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.views.CollectionDetailHeaderView
import com.amazon.ui.foundations.ktx.collapseIf
import com.amazon.ui.foundations.ktx.collapseIfEmpty
import com.amazon.ui.foundations.views.BaseButton
import com.squareup.picasso.Picasso

class CollectionHeaderBinder : ElementBinder<CollectionHeaderElement, CollectionDetailHeaderView>() {

    /**
     * Built on the first artwork load and reused for later binds of this binder. Its requests are
     * tagged with the context.
     */
    private val picassoImageLoader by lazy {
        PicassoImageLoader.builder(context, Picasso.get()).withTag(context).build()
    }

    override fun createView(parent: ViewGroup?) = CollectionDetailHeaderView(context, styleSheet)

    override fun bind(element: CollectionHeaderElement, view: CollectionDetailHeaderView) {
        applyStyles(element, view)
        bindText(element, view)
        bindArtwork(element, view)
        styleAndBindActionButtons(element, view)
        OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())
    }

    private fun applyStyles(element: CollectionHeaderElement, view: CollectionDetailHeaderView) {
        // Only the top padding is replaced, with the generic header dimension; the left, right and
        // bottom padding keep their current values.
        view.setPadding(view.paddingLeft,
                view.resources.getDimensionPixelSize(R.dimen.generic_header_top_padding),
                view.paddingRight,
                view.paddingBottom)
        view.labelTextView.applyFontStyle(view.styleSheet, FontStyleKey.LABEL)
        view.headlineTextView.applyFontStyle(view.styleSheet, FontStyleKey.HEADLINE_2)
        view.primaryTextView.applyFontStyle(view.styleSheet, FontStyleKey.PRIMARY)
        view.secondaryTextView.applyFontStyle(view.styleSheet, FontStyleKey.SECONDARY)
    }

    /**
     * The element's label and its primary, secondary and tertiary texts go to the label, headline,
     * primary and secondary views in that order. Any text view left with empty text is then
     * collapsed.
     */
    private fun bindText(element: CollectionHeaderElement, view: CollectionDetailHeaderView) {
        view.labelTextView.text = element.label()
        view.headlineTextView.text = element.primaryText()
        view.primaryTextView.text = element.secondaryText()
        view.secondaryTextView.text = element.tertiaryText()
        view.labelTextView.collapseIfEmpty()
        view.headlineTextView.collapseIfEmpty()
        view.primaryTextView.collapseIfEmpty()
        view.secondaryTextView.collapseIfEmpty()
        view.tertiaryTextView.collapseIfEmpty()
    }

    private fun bindArtwork(element: CollectionHeaderElement, view: CollectionDetailHeaderView) {
        picassoImageLoader.loadImage(element.image(), view.imageLoaderCallback)
    }

    private fun styleAndBindActionButtons(element: CollectionHeaderElement, view: CollectionDetailHeaderView) {
        val buttonBinder = TextButtonBinder().apply {
            this.buttonSizeKey = ButtonSizeKey.LARGE
            this.buttonStyleKey = ButtonStyleKey.GLASS
            this.bindingProvider = this@CollectionHeaderBinder.bindingProvider
        }
        val buttonSpacing = view.resources.getDimension(R.dimen.spacer_mini).toInt()

        // Clearing first stops a rebind of the same view from adding buttons on top of those from
        // an earlier bind.
        view.actionIconContainer.removeAllViews()

        // Both branches below put the call-to-action first: with buttons [b1, b2] it becomes index
        // 0, giving [cta, b1, b2], and with no buttons the list becomes [cta].
        val buttons = element.buttons().toMutableList()
        val size = buttons.size
        buttons.apply {
            // The call-to-action button always comes first
            element.callToActionButton().let {
                if (size > 0) {
                    add(0, it)
                } else {
                    add(it)
                }
            }
        }.forEach {
            // When the provider creates no view for an element, that element is skipped and adds
            // nothing to the container.
            val viewFromElement = bindingProvider.createView(it, view.actionIconContainer) ?: return@forEach
            // Each button view is cast to BaseButton, gets the mini spacer as right padding so the
            // buttons are spaced apart, and has its icon placed on the right.
            val viewMargins = (viewFromElement as BaseButton).apply {
                setPadding(paddingLeft, paddingTop, buttonSpacing, paddingBottom)
                setIconPositionRight()
            }
            view.actionIconContainer += viewFromElement
            // Text buttons are bound by the local binder so they take the LARGE size and GLASS
            // style; any other element is bound by the binding provider.
            if (it is TextButtonElement) {
                buttonBinder.bind(it, viewMargins)
            } else {
                bindingProvider.bind(it, viewFromElement)
            }
        }

        // If no button views were created, the container is collapsed.
        view.actionIconContainer.collapseIf(view.actionIconContainer.childCount == 0)
    }

}
