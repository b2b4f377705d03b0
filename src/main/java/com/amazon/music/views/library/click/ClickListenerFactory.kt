package com.amazon.music.views.library.click

import android.view.View
import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * Hands the view library the click listener for an item, or for an item within a list of items.
 */
interface ClickListenerFactory {
    fun create(contentMetadata: ContentMetadata): View.OnClickListener

    fun create(
        contentMetadataList: List<ContentMetadata>,
        position: Int,
        contentListTitle: String? = null
    ): View.OnClickListener
}
