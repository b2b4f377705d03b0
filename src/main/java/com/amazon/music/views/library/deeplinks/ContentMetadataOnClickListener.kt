package com.amazon.music.views.library.deeplinks

import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * Handles a click on content a view shows: a single item, or one item of a list (the whole list is
 * handed over with the position of the clicked one).
 */
interface ContentMetadataOnClickListener {
    fun onContentClicked(contentMetadata: ContentMetadata)

    fun onContentListClicked(contentMetadataList: List<ContentMetadata>, positionToStart: Int, contentListTitle: String? = null)
}
