/*
 * A container of child models that adds header text, a paging token and more target, optional
 * artwork and container metadata, highlight strings and display flags, and holds a hotspot tooltip
 * for HotspotSupportedModel.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.HotspotSupportedModel

class ShovelerModel @JvmOverloads constructor(
        viewId: String? = null,
        models: List<BaseViewModel>,
        tileType: Int,
        tags: List<String>? = null,
        val title: String? = null,
        val subtitle: String? = null,
        val moreText: String? = null,
        val nextPageToken: String? = null,
        val moreTarget: String? = null,
        val showChildrenSubtitle: Boolean = true,
        val image: ArtworkFrameModel? = null,
        val containerMetadata: ContentMetadata? = null,
        val stringsToHighlight: List<String>? = null,
        val shouldDisplayEmptyTextButton: Boolean = false,
        override var hotspotTooltipModel: HotspotTooltipModel? = null
) : BaseViewContainerModel<BaseViewModel>(viewId, models, tileType, tags), HotspotSupportedModel {

    /**
     * Replaces the tooltip by assignment; because the property is a public var it can also be set
     * directly, and only direct assignment can set it to null.
     */
    override fun setHotspotModel(hotspotModel: HotspotTooltipModel) {
        hotspotTooltipModel = hotspotModel
    }
}
