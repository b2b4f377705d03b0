/*
 * Holds the data for a vertical tile. The optional title and metadata list stay here, while the
 * view id, metadata, content type and artwork frame go up to the base content model.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.BaseViewContentModel

open class SimpleVerticalTileModel @JvmOverloads constructor(
        viewId: String? = null,
        val title: String? = null,
        artworkFrameModel: ArtworkFrameModel,
        contentType: Int,
        metadata: ContentMetadata,
        val metadataList: List<ContentMetadata>? = null
) : BaseViewContentModel(viewId, metadata, contentType, artworkFrameModel)
