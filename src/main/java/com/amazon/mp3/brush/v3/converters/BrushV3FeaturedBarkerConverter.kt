/*
 * Turns a page entity's barker into a feature-barker model carrying its link target, alt text and
 * two image sources; an entity without a barker yields no model.
 */
package com.amazon.mp3.brush.v3.converters

import com.amazon.music.page.api.model.Barker
import com.amazon.music.page.api.model.Entity
import com.amazon.music.page.api.model.ImageType
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.FeatureBarkerModel
import com.amazon.music.views.library.models.base.BaseViewModel

class BrushV3FeaturedBarkerConverter: SingleBaseModelConverter<Entity> {
    override fun convert(data: Entity): BaseViewModel? {
        return data.barker?.let { convertBarker(it) }
    }

    /**
     * firstOrNull gives a null source when no image has the wanted ratio. A null image list
     * gives null sources instead.
     */
    private fun convertBarker(barker: Barker): FeatureBarkerModel {
        // Picks the first image of each ratio independently, so a barker may get a 16:9 source, a
        // 4:1 source, both or neither.
        return FeatureBarkerModel(
            barker.blockRef,
            barker.target,
            null, null,
            barker.images?.firstOrNull { it?.type == ImageType.SIXTEEN_BY_NINE }?.src,
            barker.images?.firstOrNull { it?.type == ImageType.FOUR_BY_ONE }?.src,
            null,
            barker.altDescription
        )
    }
}
