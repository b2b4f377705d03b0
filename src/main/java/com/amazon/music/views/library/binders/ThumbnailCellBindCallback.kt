package com.amazon.music.views.library.binders

import android.graphics.Bitmap
import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.views.library.views.ThumbnailCellView

/**
 * Sets a loaded background on the [view] it was requested for, unless the view has since been
 * bound to another URL (its tag holds the URL of its latest bind).
 */
class ThumbnailCellBindCallback(
    private val url: String,
    private val view: ThumbnailCellView
) : ImageLoader.ImageLoaderCallback {

    override fun onBitmapLoaded(bitmap: Bitmap?) {
        if (bitmap != null && view.tag == url) {
            view.setBackgroundImage(bitmap)
        }
    }
}
