/*
 * Builds a grid list header model from a Page's title, secondary and tertiary titles, and
 * dark-background image source.
 */
package com.amazon.mp3.brush.v3.converters

import com.amazon.music.page.api.model.ImageType
import com.amazon.music.page.api.model.Page
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.GridListHeaderModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Converter class to create GridListHeaderModel.
 */
class BrushV3GridListHeaderConverter : SingleBaseModelConverter<Page> {
    override fun convert(data: Page): BaseViewModel {
        return convertGridListHeader(data)
    }

    private fun convertGridListHeader(data: Page): GridListHeaderModel {
        // Only the first DARK_BACKGROUND image is used; a null image list or no matching image
        // leaves the header's image source null.
        val darkImage = data.images?.firstOrNull { image -> image.type == ImageType.DARK_BACKGROUND }

        return GridListHeaderModel(data.title,
                data.secondaryTitle,
                data.tertiaryTitle,
                darkImage?.src
                )
    }
}
