/*
 * Horizontal tile data that passes artwork, content type, metadata and the in-library, suggestion
 * and add-enabled flags to LibraryAddableModel, and keeps text, ordinal, tile type, metadata list
 * and progress here.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.LibraryAddableModel
import com.amazon.music.views.library.models.enums.HorizontalTileType

/**
 * ordinal is the only mutable field; progress and totalDurationMilliseconds are Long here, not Int
 * as in PodcastTileModel.
 */
class SimpleHorizontalTileModel(
  viewId: String? = null,
  val title: String? = null,
  val subTitle: String? = null,
  var ordinal: Int? = null,
  artworkFrameModel: ArtworkFrameModel,
  enableAdd: Boolean = false,
  isInLibrary: Boolean = false,
  val horizontalTileType: HorizontalTileType = HorizontalTileType.REGULAR,
  contentType: Int,
  metadata: ContentMetadata,
  val metadataList: List<ContentMetadata>? = null,
  isSuggestion: Boolean = false,
  val showProgressUpdate: Boolean = false,
  val totalDurationMilliseconds: Long? = null,
  val progress: Long? = null,
) : LibraryAddableModel(
  viewId,
  artworkFrameModel,
  contentType,
  metadata,
  isInLibrary,
  isSuggestion,
  enableAdd
)
