package com.amazon.music.views.library.providers

import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * Starts playback from the play icon of a featured item.
 */
interface FeaturedPlayMusicProvider {
    fun startPlayback(contentMetadata: ContentMetadata)
}
