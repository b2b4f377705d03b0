/*
 * Produces compact horizontal tiles: the parent converter builds the model, then it is switched to
 * the compact type with the navigation icon hidden. Both overloads, with and without tags, apply
 * the same change.
 */
package com.amazon.mp3.brush.converters

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.enums.HorizontalTileType
import com.amazon.musicensembleservice.brush.Entity

/**
 * To create compact horizontal tile
 */
class BrushCompactHorizontalConverter: BrushHorizontalTileConverter() {

    override fun convert(data: Entity, metadataList: List<ContentMetadata>?): BaseViewModel {
        // The cast expects the parent to return a HorizontalTileModel; any other type makes it
        // throw ClassCastException.
        return (super.convert(data, metadataList) as HorizontalTileModel).apply {
            horizontalTileType = HorizontalTileType.COMPACT
            showNavigationIcon = false
        }
    }

    override fun convert(data: Entity, metadataList: List<ContentMetadata>?, tags: List<String>?): BaseViewModel {
        return (super.convert(data, metadataList, tags) as HorizontalTileModel).apply {
            horizontalTileType = HorizontalTileType.COMPACT
            showNavigationIcon = false
        }
    }
}
