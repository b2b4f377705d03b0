package com.amazon.mp3.previews

import android.widget.ImageView

import com.amazon.mp3.util.Log
import com.squareup.picasso.Callback
import com.squareup.picasso.Transformation

import kotlin.jvm.internal.Ref

/**
 * Picasso callback.
 * When you call bind again from onSuccess with the new URLs, with a index tracker you can keep
 * calling bind URL from the done Callback to create a "chain reaction"
 */
class BindImagesCallback(
    private val imageIndex: Int,
    private val imageUrls: List<String>,
    private val previewCardView: PreviewCardView,
    private val imageViews: Array<ImageView>,
    private val imageHeight: Int?,
    private val imageWidth: Int?,
    private val transformation: Transformation?,
    private val includePlaceHolderImage: Boolean,
    private val centerCrop: Boolean,
    private val imageUrl: Ref.ObjectRef<String>
) : Callback {

    override fun onSuccess() {
        // The next URL loads only after this one succeeds, so images bind one at a time in list
        // order. The chain stops at the last index.
        if (imageIndex + 1 < imageUrls.size) {
            previewCardView.bindImages(imageViews, imageUrls, imageIndex + 1, imageHeight, imageWidth, transformation, includePlaceHolderImage, centerCrop)
        }
    }

    /**
     * A failure ends the chain, so later URLs in the list are never attempted.
     */
    override fun onError(e: Exception) {
        Log.error(
            "PreviewCard",
            "Unable to load image to background view: " + imageUrl.element
        )
    }
}
