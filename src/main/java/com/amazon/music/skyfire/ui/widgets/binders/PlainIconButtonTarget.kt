/*
 * Picasso target that sets a loaded bitmap as the icon of the inner button, posted through that
 * button's message queue; failure and prepare callbacks do nothing.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.amazon.ui.foundations.views.BaseButton
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class PlainIconButtonTarget(private val baseButton: BaseButton) : Target {
    override fun onBitmapLoaded(bmp: Bitmap?, lf: Picasso.LoadedFrom?) {
        with(baseButton) {
            button.post {
                // The icon goes on the inner button, not on the BaseButton wrapper.
                baseButton.button.setIcon(BitmapDrawable(context.resources, bmp))
            }
        }
    }

    override fun onBitmapFailed(e: Exception, d: Drawable?) {}
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
}
