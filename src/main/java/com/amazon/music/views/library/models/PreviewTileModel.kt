/*
 * A tile listing PreviewItem entries; previewItems can be replaced after construction, and an
 * optional metadataList sits beside the single metadata value.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.BaseViewContentModel

class PreviewTileModel(
        viewId: String? = null,
        var previewItems: List<PreviewItem>,
        contentType: Int,
        metadata: ContentMetadata,
        playState: Int? = null,
        val metadataList: List<ContentMetadata>? = null
) : BaseViewContentModel(viewId, metadata, contentType, null, playState)
