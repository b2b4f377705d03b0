package com.amazon.music.skyfire.ui.utils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.amazon.ui.foundations.views.BaseButton
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import org.slf4j.LoggerFactory

/**
 * Picasso Target that sets the loaded bitmap as the icon of a button
 * @param button Button to set the icon on
 */
class ButtonIconLoaderTarget (
        val button: BaseButton
) : Target {

    /**
     * Picasso holds targets weakly, so the caller must keep this object referenced until a
     * callback arrives.
     */
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
        val context = button.context ?: return

        // Post the icon update to the next event loop
        button.post {
            val icon = BitmapDrawable(context.resources, bitmap)

            button.setIcon(icon)
        }
    }

    /**
     * On failure the button keeps its current icon.
     */
    override fun onBitmapFailed(e: Exception, placeHolderDrawable: Drawable?) {
        logger.warn("Error loading bitmap", e)
    }

    /**
     * The placeholder is not shown.
     */
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }

    companion object {
        private val logger = LoggerFactory.getLogger(ButtonIconLoaderTarget::class.java.simpleName)
    }
}
