package com.amazon.mp3.brush.v3.converters

import com.amazon.music.page.api.model.Entity
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.SimpleVerticalTileModel
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Car mode tiles: the entity is converted as a vertical tile, then reduced to a
 * [SimpleVerticalTileModel] holding only its title, artwork, content type and metadata. Entities
 * that give no vertical tile (podcasts, video stories, missing ids) give no model.
 */
class BrushV3SimpleVerticalTileConverter : SingleBaseModelConverter<Entity> {

    private val verticalTileConverter = BrushV3VerticalTileConverter()

    override fun convert(data: Entity): BaseViewModel? {
        val tile = verticalTileConverter.convert(data) as? VerticalTileModel ?: return null
        val artworkFrameModel = tile.artworkFrameModel ?: return null
        return SimpleVerticalTileModel(
            viewId = tile.viewReferenceId,
            title = tile.title,
            artworkFrameModel = artworkFrameModel,
            contentType = tile.contentType,
            metadata = tile.metadata,
            metadataList = tile.metadataList
        )
    }
}
