package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * A [ViewModel] containing models to display as a collection of shoveler
 * items.
 */
public class PodcastShovelerModel(
    viewId: String? = null,
    models: List<BaseViewModel>,
    tileType: Int,
    tags: List<String>? = null,
    public val title: String? = null,
    public val subtitle: String? = null,
    public val moreText: String? = null,
    public val nextPageToken: String? = null,
    public val moreTarget: String? = null

) : BaseViewContainerModel<BaseViewModel>(viewId, models, tileType, tags)
