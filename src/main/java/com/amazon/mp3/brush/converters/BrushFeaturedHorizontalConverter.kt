/*
 * Produces a horizontal tile marked FEATURED by converting through the parent and then changing
 * the tile type.
 */
package com.amazon.mp3.brush.converters

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.enums.HorizontalTileType
import com.amazon.musicensembleservice.brush.Entity

class BrushFeaturedHorizontalConverter : BrushHorizontalTileConverter() {
    override fun convert(data: Entity, metadataList: List<ContentMetadata>?): BaseViewModel? {
        // The cast assumes the parent returns a HorizontalTileModel; the tile type is set on that
        // same object before it is returned.
        val viewModel = super.convert(data, metadataList) as HorizontalTileModel
        viewModel.horizontalTileType = HorizontalTileType.FEATURED
        return viewModel
    }
}
