package com.amazon.music.find.model

import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * Holds a non-null content metadata list and the position to start playback from
 */
data class ContentMetadataPlaybackState(
    var contentMetadataList: List<ContentMetadata>,
    var positionToStart: Int
)
