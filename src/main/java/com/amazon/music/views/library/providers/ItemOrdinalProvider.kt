package com.amazon.music.views.library.providers

import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * Numbers the items of a page as they are bound.
 */
interface ItemOrdinalProvider {
    /** Records the item and returns its ordinal on the page. */
    fun registerItem(contentMetadata: ContentMetadata): Int
}
