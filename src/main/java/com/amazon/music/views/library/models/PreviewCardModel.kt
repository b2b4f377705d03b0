/*
 * A preview card container that hands its child models, tile type and tags to
 * BaseViewContainerModel, and adds a title, text, image URLs, content type and play state.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * imageUrls and playState are private vars, so only this class can change them.
 */
class PreviewCardModel @JvmOverloads constructor(
        viewId: String? = null,
        models: List<BaseViewModel>,
        tileType: Int,
        tags: List<String>? = null,
        val title: String? = null,
        private val primaryText: String? = null,
        private var imageUrls: List<String>? = null,
        val contentType: Int,
        private var playState: Int? = null,
) : BaseViewContainerModel<BaseViewModel>(viewId, models, tileType, tags)
