/*
 * A lighter container of child models that adds only a title, more text, a paging token and a more
 * target to BaseViewContainerModel.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * moreText is private, so outside code cannot read it.
 */
class SimpleShovelerModel @JvmOverloads constructor(
        viewId: String? = null,
        models: List<BaseViewModel>,
        tileType: Int,
        tags: List<String>? = null,
        val title: String? = null,
        private val moreText: String? = null,
        val nextPageToken: String? = null,
        val moreTarget: String? = null
): BaseViewContainerModel<BaseViewModel>(viewId, models, tileType, tags)
