/*
 * Extracts content metadata from a model configuration: only an album configuration whose entity
 * item is album metadata yields a value, and anything else, including null, yields null.
 */
package com.amazon.mp3.util.extensions

import com.amazon.mp3.baseviews.model.configuration.AlbumModelConfiguration
import com.amazon.mp3.baseviews.model.configuration.ModelConfiguration
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ContentMetadata

fun ModelConfiguration?.getContentMetadata(): ContentMetadata? {
    return when (this) {
        is AlbumModelConfiguration -> {
            (entityItem as? AlbumMetadata)?.let {
                it as ContentMetadata
            }
        }
        else -> null
    }
}
