/*
 * Binds a retail header element to its view: a horizontally paging image carousel with a gradient
 * overlay and page dots, a main image, an optional badge, three styled text lines and an optional
 * text call-to-action button. createView attaches a snap helper once per view, while bind may run
 * again on the same view, so the carousel helper first removes any decorations it added before.
 * After content is set, views with no content are collapsed. Finally, the element's onViewed
 * methods are dispatched under this binder's ownerId.
 */
package com.amazon.music.explore.widgets.binders

import Touch.WidgetsInterface.v1_0.RetailHeaderElement
import Touch.WidgetsInterface.v1_0.TextButtonElement

import android.graphics.Color
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.explore.widgets.adapters.ImageCarouselAdapter
import com.amazon.music.explore.widgets.decorators.PageDotsDecorator
import com.amazon.music.explore.widgets.views.RetailHeaderView
import com.amazon.music.picassoimageloader.PicassoImageLoader
import com.amazon.music.skyfire.ui.Constants
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.applyFontStyle
import com.amazon.music.skyfire.ui.ktx.setImageUrl
import com.amazon.music.skyfire.ui.widgets.binders.ElementBinder
import com.amazon.music.skyfire.ui.widgets.binders.TextButtonBinder
import com.amazon.music.skyfire.ui.widgets.decorators.VerticalGradientDecorator
import com.amazon.music.views.library.binders.ImageBinder
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.ktx.collapseIf
import com.amazon.ui.foundations.ktx.collapseIfEmpty
import com.squareup.picasso.Picasso

class RetailHeaderBinder : ElementBinder<RetailHeaderElement, RetailHeaderView>() {

    companion object {

        private const val GRADIENT_OVERLAY_ALPHA = 229
        private val GRADIENT_RANGE = 0.8f..1f

    }

    /**
     * Built on first use because it reads context, which the binder must have by the time bind
     * runs; tagged with that context.
     */
    private val picassoImageLoader by lazy {
        PicassoImageLoader.builder(context, Picasso.get())
            .withTag(context)
            .build()
    }

    /**
     * Shares the lazily built image loader and reads styleSheet, so it is also created on first
     * bind.
     */
    private val imageBinder by lazy {
        ImageBinder(context, styleSheet, picassoImageLoader)
    }

    override fun createView(parent: ViewGroup?): RetailHeaderView {
        val view = RetailHeaderView(context)
        // Makes the horizontal carousel settle on one full page per swipe; done here so each view
        // gets exactly one snap helper.
        PagerSnapHelper().attachToRecyclerView(view.carouselImages)
        return view
    }

    override fun bind(element: RetailHeaderElement, view: RetailHeaderView) {

        bindCarouselImages(element, view.carouselImages)

        imageBinder.bind(view.image, element.image(), 4)

        // The badge URL and description are only set when a badge exists; the empty case is
        // handled by the collapse below.
        if (element.primaryBadge() != null) {
            with(view.primaryBadge) {
                setImageUrl(element.primaryBadge())
                contentDescription = element.primaryBadgeDescription()
            }
        }

        with(view.label) {
            applyFontStyle(styleSheet, FontStyleKey.LABEL)
            text = element.label()
        }

        with(view.primaryText) {
            applyFontStyle(styleSheet, FontStyleKey.HEADLINE_4)
            text = element.primaryText()
        }

        with(view.secondaryText) {
            applyFontStyle(styleSheet, FontStyleKey.TERTIARY)
            text = element.secondaryText()
        }

        // Any other button element type is left unbound, though the view is still shown if the
        // button is non-null.
        if (element.callToActionButton() is TextButtonElement) {
            val buttonBinder = TextButtonBinder().apply {
                buttonSizeKey = ButtonSizeKey.LARGE
                buttonStyleKey = ButtonStyleKey.GLASS
                bindingProvider = this@RetailHeaderBinder.bindingProvider
            }
            buttonBinder.bind(element.callToActionButton() as TextButtonElement, view.callToActionButton)
        }

        // Collapsing runs after the text is assigned so collapseIfEmpty sees the newly bound
        // values.
        view.image.collapseIf(element.image().isNullOrEmpty())
        view.label.collapseIfEmpty()
        view.primaryBadge.collapseIf(element.primaryBadge().isNullOrEmpty())
        view.primaryText.collapseIfEmpty()
        view.secondaryText.collapseIfEmpty()
        view.callToActionButton.collapseIf(element.callToActionButton() == null)

        methodsDispatcher.dispatchMethods(ownerId, element.onViewed())

    }

    private fun bindCarouselImages(element: RetailHeaderElement, view: RecyclerView) {

        val carouselImages = element.carouselImages()

        val carouselAdapter = ImageCarouselAdapter().apply {
            // Uses the element's placeholder image key when Constants.resMap maps it, otherwise
            // merch_placeholder (also when placeholder or its image is null).
            placeholderResId = element.placeholder()?.image()?.let { Constants.resMap[it] } ?: R.drawable.merch_placeholder
            addItems(carouselImages)
        }

        val verticalGradientDecorator = VerticalGradientDecorator().apply {
            range = GRADIENT_RANGE
            startColor = Color.TRANSPARENT
            // Requires the style sheet to define COLOR_SECONDARY; its RGB is kept and alpha is set
            // to 229 of 255.
            endColor = styleSheet.getColor(ColorKey.COLOR_SECONDARY)!!.let {
                Color.argb(GRADIENT_OVERLAY_ALPHA, Color.red(it), Color.green(it), Color.blue(it))
            }
        }

        // Walks backwards so removing at index i does not shift decorations not yet visited; only
        // this binder's two decorator types are removed, so rebinding never stacks overlays or dot
        // rows.
        for (i in view.itemDecorationCount - 1 downTo 0) {
            val decoration = view.getItemDecorationAt(i)
            if (decoration is VerticalGradientDecorator || decoration is PageDotsDecorator) view.removeItemDecorationAt(i)
        }
        view.addItemDecoration(verticalGradientDecorator)
        // The dot count is fixed here from this element's image list, so it must match the adapter
        // items added above.
        view.addItemDecoration(PageDotsDecorator(context, carouselImages.size))
        view.adapter = carouselAdapter
        view.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

}
