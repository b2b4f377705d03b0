/*
 * Binds a featured banner: it sets the description, loads the image through Picasso into a Target
 * held in the view's tag, wires the selection dispatch and emits the viewed event. The banner
 * stays gone until a bitmap arrives, and stays gone if loading fails.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.FeaturedBannerElement

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import com.amazon.music.skyfire.ui.ktx.dispatch
import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.skyfire.ui.widgets.views.FeaturedBannerView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

internal class FeaturedBannerBinder : ElementBinder<FeaturedBannerElement, FeaturedBannerView>() {

    override fun createView(parent: ViewGroup?) = FeaturedBannerView(context, styleSheet)

    override fun bind(element: FeaturedBannerElement, view: FeaturedBannerView) {
        view.barker.contentDescription = element.imageDescription()

        // An empty URL skips loading, leaving the view's visibility and any pending Target as they
        // were.
        if (element.image().length > 0) {
            bindImage(view, element.image())
        }

        view.isClickable = element.onItemSelected().isNotEmpty()
        view.setOnClickListener { dispatcherContext?.dispatch(element.onItemSelected()) }

        val dispatchers = dispatcherContext
        OnViewedTrigger.emitOnViewed(dispatchers, element.onViewed())
    }

    private fun bindImage(view: FeaturedBannerView, url: String) {
        // Stash the Target in the View to ensure it doesn't get GC'ed too early
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                view.setImage(bitmap)
                view.visibility = View.VISIBLE
                // Clearing the tag drops the finished Target, so the next bind has nothing to
                // cancel.
                view.tag = null
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) { }
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) { }
        }
        (view.tag as? Target)?.let { Picasso.get().cancelRequest(it) }
        view.tag = target

        view.visibility = View.GONE
        Picasso.get().load(url).into(target)
    }
}
