package com.amazon.music.views.library.providers

import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * Plays the content a header button stands for.
 */
interface PlaybackProvider {
    /** Plays the content, shuffled when [withShuffle] is true. */
    fun startPlayback(metadata: ContentMetadata, withShuffle: Boolean? = null)

    /** Whether a station can be started from the content. */
    fun shouldEnableStationPlayback(metadata: ContentMetadata): Boolean

    fun startStationPlayback(metadata: ContentMetadata)
}
