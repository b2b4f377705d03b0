/*
 * Turns a Page into a detail header model that carries the page title and the source of its first
 * DARK_BACKGROUND image.
 */
package com.amazon.mp3.brush.v3.converters

import com.amazon.music.page.api.model.ImageType
import com.amazon.music.page.api.model.Page
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.BaseDetailHeaderModel
import com.amazon.music.views.library.models.base.BaseViewModel

class BrushV3BaseDetailHeaderConverter: SingleBaseModelConverter<Page> {

    override fun convert(data: Page): BaseViewModel? {
        return convertBaseDetailHeader(data)
    }

    private fun convertBaseDetailHeader(data: Page): BaseViewModel? {
        // imageUrl is null when the page has no images or none of that type; a model is returned
        // in every case.
        return BaseDetailHeaderModel(data.title,
            imageUrl = data.images?.firstOrNull { it.type == ImageType.DARK_BACKGROUND }?.src)
    }

}
