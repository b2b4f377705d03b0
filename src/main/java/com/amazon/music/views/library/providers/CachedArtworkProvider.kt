package com.amazon.music.views.library.providers

import android.widget.ImageView
import com.amazon.music.imageloader.ImageLoader.ImageLoaderCallback
import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * Loads artwork kept on the device for content that has no artwork URL.
 */
interface CachedArtworkProvider {
    /**
     * Sets the cached artwork of [metadata] on [imageView].
     */
    fun loadCachedArtwork(imageView: ImageView?, metadata: ContentMetadata)

    /**
     * Hands the cached artwork of [metadata] to [callback] instead of setting it directly.
     */
    fun loadCachedArtwork(callback: ImageLoaderCallback, imageView: ImageView?, metadata: ContentMetadata)
}
