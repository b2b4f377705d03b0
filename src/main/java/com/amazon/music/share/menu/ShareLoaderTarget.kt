/*
 * Adapts Picasso's loading callbacks to two lambdas: a loaded bitmap goes to successCallback
 * together with the content it was requested for, a failure's exception goes to errorCallback, and
 * the placeholder stage is ignored.
 */
package com.amazon.music.share.menu

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * Target for picasso bitmap loading callbacks
 */
class ShareLoaderTarget(
    private val content: ShareableContent,
    private val successCallback: (ShareableContent, Bitmap) -> Unit,
    private val errorCallback: (Exception) -> Unit
) : Target {
    override fun onBitmapLoaded(bitmap: Bitmap, loadedFrom: Picasso.LoadedFrom) {
        successCallback(content, bitmap)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        // Ignore
    }

    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
        errorCallback(e)
    }
}
