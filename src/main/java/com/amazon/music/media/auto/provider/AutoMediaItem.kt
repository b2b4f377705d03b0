package com.amazon.music.media.auto.provider

import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * Model to represent media item metadata
 * required to populate the media item list.
 *
 * @param [blockTitle] Title of the block the item belongs to
 * @param [isBrowsable] Flag to indicate if the entity is browsable
 */
data class AutoMediaItem (
    val title: String,
    val subTitle: String? = null,
    private val description : String? = null,
    val metadata: ContentMetadata,
    private val blockRef: String? = null,
    val contentType: Int,
    val metadataList: List<ContentMetadata>? = null,
    val trackIndex: Int = 0,
    private val blockTitle: String? = null,
    val isBrowsable: Boolean? = false
)
