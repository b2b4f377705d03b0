/*
 * Binds a featured card much like the banner: it loads the image into a Target held in the view's
 * tag and shows the card only once a bitmap arrives. It also binds the nested item into the card's
 * horizontal tile through the binding provider and tints the image. The tint is an overlay
 * followed by a gradient whose step count depends on screen width.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.FeaturedCardElement

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.dispatch
import com.amazon.music.skyfire.ui.transformations.GradientTransformation
import com.amazon.music.skyfire.ui.transformations.OverlayTransformation
import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.skyfire.ui.widgets.views.FeaturedCardView
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

internal class FeaturedCardBinder : ElementBinder<FeaturedCardElement, FeaturedCardView>() {

    override fun createView(parent: ViewGroup?) = FeaturedCardView(context, styleSheet)

    override fun bind(element: FeaturedCardElement, view: FeaturedCardView) {

        view.barker.contentDescription = element.imageDescription()

        // An empty URL is not loaded; the card stays hidden as it does when loading fails.
        bindImage(view, element.image())
        view.isClickable = element.onItemSelected().isNotEmpty()
        view.setOnClickListener { dispatcherContext?.dispatch(element.onItemSelected()) }

        // Hands the nested item to the binding provider to fill the card's horizontal tile.
        bindingProvider.bind(element.item(), view.horizontalTile)

        val dispatchers = dispatcherContext
        OnViewedTrigger.emitOnViewed(dispatchers, element.onViewed())
    }

    private fun bindImage(view: FeaturedCardView, url: String) {
        // Stash the Target in the View to ensure it doesn't get GC'ed too early
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                view.setImage(bitmap)
                view.visibility = View.VISIBLE
                view.tag = null
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) { }
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) { }
        }
        (view.tag as? Target)?.let { Picasso.get().cancelRequest(it) }
        view.tag = target

        view.visibility = View.GONE
        // Returning after hiding and cancelling keeps a blank URL from showing an old image.
        if (url.isBlank()) return

        val screenSizeKey = styleSheet.getWidthScreenSizeKey(context)
        // Widths of LARGE or above get 3 gradient steps and smaller widths get 0, so a LARGE
        // screen builds GradientTransformation(secondary_glass_3, secondary, 3).
        val gradientSteps = if (screenSizeKey >= ScreenSizeKey.LARGE) {
            3
        } else {
            0
        }

        val gradient = GradientTransformation(
                ContextCompat.getColor(context, R.color.secondary_glass_3),
                ContextCompat.getColor(context, R.color.secondary),
                gradientSteps
        )
        val overlay = OverlayTransformation(ContextCompat.getColor(context, R.color.secondary_glass_4))

        // Picasso applies transformations in the order they are added, so the overlay is applied
        // before the gradient.
        Picasso.get()
                .load(url)
                .transform(overlay)
                .transform(gradient)
                .into(target)
    }
}
