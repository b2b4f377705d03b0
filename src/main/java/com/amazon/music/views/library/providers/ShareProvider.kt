package com.amazon.music.views.library.providers

import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * Shares the content a header button stands for.
 */
interface ShareProvider {
    fun share(metadata: ContentMetadata)
}
