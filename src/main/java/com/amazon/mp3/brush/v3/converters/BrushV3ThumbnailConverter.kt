/*
 * Maps an Entity to a ThumbnailCellModel from its genre or, failing that, its button. It copies
 * the block ref, title and target, and takes the background image from getOriginalArtOrDefault.
 */
package com.amazon.mp3.brush.v3.converters

import com.amazon.mp3.brush.v3.extensions.getOriginalArtOrDefault
import com.amazon.music.page.api.model.Button
import com.amazon.music.page.api.model.Entity
import com.amazon.music.page.api.model.Genre
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.ThumbnailCellModel
import com.amazon.music.views.library.models.base.BaseViewModel

class BrushV3ThumbnailConverter : SingleBaseModelConverter<Entity> {

    /**
     * Genre wins when both are set; an entity with neither gives null.
     */
    override fun convert(data: Entity): BaseViewModel? {
        return if (data.genre != null) {
            convertGenre(data.genre)
        } else if (data.button != null) {
            convertButton(data.button)
        } else null
    }

    /**
     * Missing images leave backgroundImageUrl null.
     */
    private fun convertGenre(item: Genre) = ThumbnailCellModel(
        viewId = item.blockRef,
        text = item.title,
        target = item.target,
        backgroundImageUrl = item.images?.getOriginalArtOrDefault()?.src
    )

    private fun convertButton(item: Button) = ThumbnailCellModel(
        viewId = item.blockRef,
        text = item.title,
        target = item.target,
        backgroundImageUrl = item.images?.getOriginalArtOrDefault()?.src
    )
}
