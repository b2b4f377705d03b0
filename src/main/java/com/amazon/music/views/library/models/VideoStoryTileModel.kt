/*
 * Describes one video-story tile, adding its title, subtitle, ASIN, label and position to the
 * content model fields set in BaseViewContentModel.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.BaseViewContentModel

open class VideoStoryTileModel @JvmOverloads constructor(
    viewId: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    private val tertiaryText: String? = null,
    artworkFrameModel: ArtworkFrameModel,
    private val contentEncoding: List<String>? = null,
    contentType: Int,
    metadata: ContentMetadata,
    private val expirationTime: Long? = null,
    val asin: String? = null,
    val label: String? = null,
    val tilePosition: Int = 0,
) : BaseViewContentModel(viewId, metadata, contentType, artworkFrameModel)
