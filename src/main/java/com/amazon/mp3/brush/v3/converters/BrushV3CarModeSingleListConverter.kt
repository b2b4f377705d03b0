package com.amazon.mp3.brush.v3.converters

import com.amazon.music.page.api.model.Entity
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.SimpleHorizontalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Car mode single list rows: the entity is converted as a horizontal tile, then reduced to a
 * [SimpleHorizontalTileModel] holding only its titles, artwork, content type and metadata. Entities
 * that give no horizontal tile give no row.
 */
class BrushV3CarModeSingleListConverter : SingleBaseModelConverter<Entity> {

    private val horizontalTileConverter = BrushV3HorizontalTileConverter()

    override fun convert(data: Entity): BaseViewModel? {
        val tile = horizontalTileConverter.convert(data) as? HorizontalTileModel ?: return null
        val artworkFrameModel = tile.artworkFrameModel ?: return null
        return SimpleHorizontalTileModel(
            viewId = tile.viewReferenceId,
            title = tile.title,
            subTitle = tile.subTitle,
            artworkFrameModel = artworkFrameModel,
            contentType = tile.contentType,
            metadata = tile.metadata,
            metadataList = tile.metadataList
        )
    }
}
