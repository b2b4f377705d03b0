package com.amazon.music.views.library.models.base

import com.amazon.music.views.library.models.HotspotTooltipModel

/**
 * A model whose view can show a hotspot; null [hotspotTooltipModel] shows none.
 */
interface HotspotSupportedModel {
    var hotspotTooltipModel: HotspotTooltipModel?

    fun setHotspotModel(hotspotModel: HotspotTooltipModel)
}
