/*
 * Groups child view models into a titled row, passing the children, tile type and tags to
 * BaseViewContainerModel, with text and paging fields for a "more" link.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * The generic argument BaseViewModel lets the row hold any view model. nextPageToken and
 * moreTarget are stored for whoever loads further pages or opens the full list.
 */
class VideoStoryShovelerModel @JvmOverloads constructor(
    viewId: String? = null,
    models: List<BaseViewModel>,
    tileType: Int,
    tags: List<String>? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val moreText: String? = null,
    val nextPageToken: String? = null,
    val moreTarget: String? = null,
    private val showChildrenSubtitle: Boolean = true,
    private var image: ArtworkFrameModel? = null,
    private var containerMetadata: ContentMetadata? = null,
    val stringsToHighlight: List<String>? = null,
) : BaseViewContainerModel<BaseViewModel>(viewId, models, tileType, tags)
