/*
 * Carries the image, three title lines, viewer count, artist metadata and source logo for a
 * livestream item. Only viewId, metadata and contentType reach BaseViewContentModel, and the rest
 * stay as read-only properties here.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.BaseViewContentModel

class LivestreamBarkerModel(
    viewId: String?,
    val imageUrl: String,
    val primaryTitle: String,
    val secondaryTitle: String?,
    val tertiaryTitle: String?,
    contentType: Int,
    metadata: ContentMetadata,
    val viewerCount : String?,
    val artistMetadata: ArtistMetadata?,
    val sourceLogoUrl : String?,
) : BaseViewContentModel(
    viewId = viewId,
    metadata = metadata,
    contentType = contentType,
)
