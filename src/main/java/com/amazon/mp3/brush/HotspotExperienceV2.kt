package com.amazon.mp3.brush

import com.amazon.music.freetier.featuregating.FMPMFeatureGating
import com.amazon.music.views.library.models.HotspotTooltipModel
import com.amazon.music.views.library.models.base.HotspotSupportedModel

/**
 * Puts the hotspots (pulsing dots that open a tooltip) of the brush pages on their models, while
 * hotspots are switched on.
 */
object HotspotExperienceV2 {

    /**
     * Gives [model] the hotspot named [hotspotTag]; the hotspot's view reports it by that tag.
     */
    @JvmStatic
    fun addHotspot(hotspotTag: String, model: HotspotSupportedModel) {
        if (FMPMFeatureGating.IS_HOTSPOT_ENABLED.isDisabled) {
            return
        }
        model.setHotspotModel(HotspotTooltipModel(hotspotTag))
    }
}
