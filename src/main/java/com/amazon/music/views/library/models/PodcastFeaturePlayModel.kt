/*
 * Carries the texts, images and label for a featured podcast play tile. It passes viewId,
 * metadata, contentType and playState to BaseViewContentModel, with null as the fourth argument.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.BaseViewContentModel

/**
 * Only title, contentType and metadata must be supplied; every other parameter has a default.
 */
public class PodcastFeaturePlayModel(
    viewId: String? = null,
    private val target: String? = null,
    public val title: String,
    public val primaryText: String? = null,
    public val secondaryText: String? = null,
    public val tertiaryText: String? = null,
    public val imageUrl: String? = null,
    private val altDescription: String? = null,
    contentType: Int,
    public val label: String? = null,
    metadata: ContentMetadata,
    playState: Int? = null,
    private val isCenterUX: Boolean = true,
    public val imageUrls: List<String>? = null
) : BaseViewContentModel(viewId, metadata, contentType, null, playState)
