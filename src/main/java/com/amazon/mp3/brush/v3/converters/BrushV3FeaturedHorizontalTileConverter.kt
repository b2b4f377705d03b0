/*
 * Converts an entity exactly as the base horizontal-tile converter does, then marks the resulting
 * tile as FEATURED.
 */
package com.amazon.mp3.brush.v3.converters

import com.amazon.music.page.api.model.Entity
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.enums.HorizontalTileType

class BrushV3FeaturedHorizontalTileConverter: BrushV3HorizontalTileConverter() {
    override fun convert(data: Entity): BaseViewModel? {
        // The cast expects the parent converter to produce a HorizontalTileModel for every entity
        // passed here.
        val model = super.convert(data) as HorizontalTileModel
        model.horizontalTileType = HorizontalTileType.FEATURED
        return model
    }
}
