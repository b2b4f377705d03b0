/*
 * Shows placeholder artwork in a view at once, then loads a remote image into it through the image
 * loader once the view has a measured width. The integer content type picks both the placeholder
 * drawable and whether the image is cut to a circle or given rounded corners. Every load path goes
 * through getImageUrl, which rewrites MSA image URLs to the view's current pixel width, so each
 * bind waits for layout before loading. The callback-based loadImage follows the same wait but
 * sets no placeholder.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.imageloader.transformation.Transformation
import com.amazon.music.msautils.MsaUrl
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet

public class ImageBinder(
    private val context: Context,
    private val styleSheet: StyleSheet?,
    val imageLoader: ImageLoader
) {
    /**
     * Same drawable as the fallback branch of getPlaceholderIdByContentType.
     */
    val defaultPlaceHolderId: Int
        get() = R.drawable.placeholder

    /**
     * The default placeholder comes from the same content type, so bind(view, url, 4) shows the
     * artist placeholder and loads with a circle transformation.
     */
    public fun bind(
        view: View,
        url: String?,
        contentType: Int?,
        placeholderId: Int = getPlaceholderIdByContentType(contentType)
    ) {
        val transformationType = getTransformationType(contentType)
        if (view is ImageView) {
            // Only content type 14 switches the ImageView to center-crop; other types keep
            // whatever scale type the view already has, and non-ImageViews get the placeholder as
            // background instead.
            if (contentType == 14) {
                view.scaleType = ImageView.ScaleType.CENTER_CROP
            }
            view.setImageResource(placeholderId)
        } else {
            view.setBackgroundResource(placeholderId)
        }

        // For a null or empty URL the placeholder stays in place and no load is requested.
        if (TextUtils.isEmpty(url)) {
            return
        }

        // Posting defers the width check until pending work on the view's queue has run. If the
        // view still has zero width, it waits for the next global layout, and the listener removes
        // itself so it fires at most once.
        view.post {
            if (view.width == 0) {
                view.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        loadImageWithUrl(view, url, placeholderId, transformationType)
                    }
                })
            } else {
                loadImageWithUrl(view, url, placeholderId, transformationType)
            }
        }
    }

    public fun bind(
        url: String?,
        view: View,
        placeholderId: Int,
        transformationType: ImageLoader.TransformationType,
        imageRotation: Int,
    ) {
        this.bind(url, view, placeholderId, transformationType, imageRotation, false)
    }

    /**
     * Unlike the content-type bind, this variant takes the transformation and rotation directly
     * and has no empty-URL check, so a null URL still reaches the loader after layout.
     */
    public fun bind(
        url: String?,
        view: View,
        placeholderId: Int,
        transformationType: ImageLoader.TransformationType,
        imageRotation: Int,
        isCropped: Boolean,
    ) {
        if (view is ImageView) {
            view.setImageResource(placeholderId)
        } else {
            view.setBackgroundResource(placeholderId)
        }

        view.post {
            if (view.width == 0) {
                view.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        loadImageWithUrl(
                            view,
                            url,
                            placeholderId,
                            transformationType,
                            imageRotation,
                            isCropped
                        )
                    }
                })
            } else {
                loadImageWithUrl(view, url, placeholderId, transformationType, imageRotation, isCropped)
            }
        }
    }

    /**
     * Delivers the result to the callback instead of into a view; parentView supplies only the
     * width used to scale MSA URLs and the layout timing.
     */
    public fun loadImage(
        url: String?, callback: ImageLoader.ImageLoaderCallback, parentView: View,
        transformation: Transformation
    ) {
        parentView.post {
            if (parentView.width == 0) {
                parentView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        parentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        loadImageWithUrl(url, callback, parentView, transformation)
                    }
                })
            } else {
                loadImageWithUrl(url, callback, parentView, transformation)
            }
        }
    }

    private fun loadImageWithUrl(
        view: View,
        url: String?,
        placeholderId: Int,
        transformationType: ImageLoader.TransformationType
    ) {
        imageLoader.loadImage(getImageUrl(url, view), view, placeholderId, transformationType)
    }

    internal fun loadImageWithUrl(
        view: View,
        url: String?,
        placeholderId: Int,
        transformationType: ImageLoader.TransformationType,
        imageRotation: Int,
        isCropped: Boolean
    ) {
        val imageUrl = getImageUrl(url, view)
        imageLoader.loadImage(imageUrl, view, placeholderId, transformationType, imageRotation, isCropped)
    }

    private fun loadImageWithUrl(
        url: String?, callback: ImageLoader.ImageLoaderCallback, parentView: View,
        transformation: Transformation
    ) {
        val imageUrl = getImageUrl(url, parentView)
        imageLoader.loadImage(imageUrl, callback, transformation)
    }

    /**
     * Null and non-MSA URLs pass through unchanged. An MSA URL is rebuilt to ask for an image as
     * wide as the view in pixels, so a 300 px view requests 300 px artwork.
     */
    private fun getImageUrl(url: String?, view: View): String? {
        return if (url != null && MsaUrl.isMsaUrl(url)) {
            MsaUrl.with(url).scaleToWidth(view.width).toUrl()
        } else {
            url
        }
    }

    /**
     * Get the proper placeholder based on different content type
     * @param contentType content type code
     * @return resourceId of the placeholder image, default to R.drawable.placeholder
     */
    public fun getPlaceholderIdByContentType(contentType: Int?): Int {
        // Types 7 and 8 share the video fallback, 10 maps to the search icon, and any unlisted
        // type such as 6, or null, gets the generic placeholder.
        return when (contentType) {
            0 -> {
                R.drawable.album_placeholder
            }
            4 -> {
                R.drawable.artist_placeholder
            }
            14 -> {
                R.drawable.video_stories_placeholder
            }
            1 -> {
                R.drawable.playlist_placeholder
            }
            2 -> {
                R.drawable.song_placeholder
            }
            3 -> {
                R.drawable.station_placeholder
            }
            5 -> {
                R.drawable.genre_placeholder
            }
            7 -> {
                R.drawable.videofallback
            }
            8 -> {
                R.drawable.videofallback
            }
            13 -> {
                R.drawable.merch_placeholder
            }
            10 -> {
                R.drawable.ic_navigation_search_filled
            }
            else -> {
                R.drawable.placeholder
            }
        }
    }

    private fun getTransformationType(contentType: Int?): ImageLoader.TransformationType {
        // Only types 4 and 6 are drawn as circles; null and every other type get rounded corners.
        // As a result, type 6 pairs a circular crop with the generic placeholder.
        return when (contentType) {
            4, 6 -> {
                ImageLoader.TransformationType.Circle
            }
            else -> {
                ImageLoader.TransformationType.RoundCorner
            }
        }
    }
}
