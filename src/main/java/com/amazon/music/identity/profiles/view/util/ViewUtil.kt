/*
 * Fills an ImageView in one of three ways: from a bitmap drawn with rounded corners, from a URL
 * through a Picasso-backed ImageBinder, or from a resource named as a string. setImageViewRound
 * falls back to the URL path when no bitmap is given.
 */
package com.amazon.music.identity.profiles.view.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.amazon.music.picassoimageloader.PicassoImageLoader
import com.amazon.music.views.library.binders.ImageBinder
import com.amazon.music.views.library.styles.StyleSheet
import com.squareup.picasso.Picasso

object ViewUtil {
    fun setImageViewRound(context : Context, imageView : ImageView, location: String?, bitmap: Bitmap?, styleSheet: StyleSheet?) {
        if(bitmap != null) {
            val drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap)
            // The radius is the larger side, which is more than half of either side, so the
            // corners round fully; an 80×80 bitmap draws as a circle.
            drawable.setCornerRadius(bitmap.width.coerceAtLeast(bitmap.height).toFloat())
            imageView.setImageDrawable(drawable)
        } else {
            setImageViewByUrl(context, imageView, location, styleSheet)
        }
    }
    fun setImageViewByUrl(context: Context, imageView: ImageView, url: String?, styleSheet: StyleSheet?) {
        // A new loader is built on every call and tagged with the context, so its requests share
        // that context as their Picasso tag.
        val loader = PicassoImageLoader.builder(context, Picasso.get()).withTag(context).build()
        val binder = ImageBinder(context, styleSheet, loader)
        binder.bind(
                imageView,
                url,
                4)
    }

    fun setImageViewByResId(imageView: ImageView, resIdString : String) {
        val context = imageView.context
        // "type.name" -> resource type and resource name
        val data = resIdString.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        imageView.setImageResource(context.resources.getIdentifier(data[1],
                data[0], context.packageName))
    }
}
