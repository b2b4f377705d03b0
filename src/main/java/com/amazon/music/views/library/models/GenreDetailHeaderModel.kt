package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.GenreMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.models.base.BaseViewContentModel

/**
 * Model to encapsulate GenreDetailHeader
 *
 * @property primaryTitle Main title of the header
 * @property secondaryTitle Secondary title of the header
 */
class GenreDetailHeaderModel(
    viewReferenceId: String?,
    val primaryTitle: String?,
    private val secondaryTitle: String?,
    val imageUrl: String?,
    private val id: String?,
    val genreMetadata: GenreMetadata,
    val stationMetadata: StationMetadata?,
    contentType: Int,
    playState: Int?
) : BaseViewContentModel(viewReferenceId, stationMetadata ?: genreMetadata, contentType, null, playState)
