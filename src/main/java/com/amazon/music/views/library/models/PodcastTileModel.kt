/*
 * Podcast tile data: the view id, metadata and content type go to BaseViewContentModel, while the
 * text, artwork, overlay flag and duration or progress values stay here as properties.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.BaseViewContentModel

/**
 * Only imageUrl, contentType and metadata have no default, so every JvmOverloads constructor
 * requires them.
 */
open class PodcastTileModel @JvmOverloads constructor(
        viewId: String? = null,
        val title: String? = null,
        val subTitle: String? = null,
        val label: String? = null,
        val imageUrl: String,
        contentType: Int,
        metadata: ContentMetadata,
        val showPlayOverlay: Boolean = false,
        val totalDurationMilliseconds: Int? = null,
        private val totalDurationText: String? = null,
        val progress: Int? = null,
        val remainingDurationText: String? = null
) : BaseViewContentModel(viewId, metadata, contentType)
