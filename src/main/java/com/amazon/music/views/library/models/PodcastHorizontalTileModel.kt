package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.BaseViewContentModel

/**
 * A podcast shown as a row: artwork, ordinal number, title and subtitle. A tap on the row opens
 * [metadata]; a tap on the artwork plays [playMetadata].
 */
class PodcastHorizontalTileModel @JvmOverloads constructor(
    viewId: String? = null,
    val imageUrl: String? = null,
    val number: Int? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val showPlayOverlay: Boolean = false,
    val playMetadata: ContentMetadata,
    contentType: Int,
    metadata: ContentMetadata
) : BaseViewContentModel(viewId, metadata, contentType)
