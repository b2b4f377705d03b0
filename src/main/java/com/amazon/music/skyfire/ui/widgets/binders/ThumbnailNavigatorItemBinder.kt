/*
 * Binds a thumbnail navigator element to a cell view by setting its title, a click that dispatches
 * the element's selection methods, and a background image loaded asynchronously. The view's tag
 * records the URL it was last bound to, so a late image can be dropped if the cell has since been
 * rebound.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.ThumbnailNavigatorItemElement
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.picassoimageloader.PicassoImageLoader
import com.amazon.music.views.library.views.ThumbnailCellView
import com.squareup.picasso.Picasso

/**
 * Element binder for [ThumbnailNavigatorItemElement]s
 */
class ThumbnailNavigatorItemBinder : ItemElementBinder<ThumbnailNavigatorItemElement, ThumbnailCellView>() {
    /**
     * Built on first use and reused for every bind of this binder, tagged with the binder's
     * context.
     */
    private val picassoImageLoader: PicassoImageLoader by lazy {
        PicassoImageLoader.builder(context, Picasso.get()).withTag(context).build()
    }

    override fun createView(parent: ViewGroup?): ThumbnailCellView = ThumbnailCellView(context, styleSheet)

    override fun bind(element: ThumbnailNavigatorItemElement, view: ThumbnailCellView) {
        // The width argument is not read by the three-argument bind, so -1 only fills the
        // parameter.
        return bind(element, view, -1)
    }

    override fun bind(element: ThumbnailNavigatorItemElement, view: ThumbnailCellView, width: Int) {
        val title = element.primaryText()
        view.setTitle(title)
        view.isClickable = true
        view.setOnClickListener { methodsDispatcher.dispatchMethods(ownerId, element.onItemSelected()) }
        val imageUrl = element.image()
        // Set before the blank check so a rebind with no image also replaces the tag, which makes
        // any earlier pending load fail the tag test below.
        view.tag = imageUrl

        if (imageUrl.isNullOrBlank()) return

        picassoImageLoader.loadImage(imageUrl, object : ImageLoader.ImageLoaderCallback {
            override fun onBitmapLoaded(bitmap: Bitmap?) {
                // The tag comparison drops a bitmap whose load began before the view was rebound
                // to a different URL; posting applies it on the view's thread.
                view.post { if (bitmap != null && view.tag == imageUrl) view.setBackgroundImage(bitmap) }
            }

            override fun onPrepareLoad(drawable: Drawable?) = Unit
        })
    }
}
