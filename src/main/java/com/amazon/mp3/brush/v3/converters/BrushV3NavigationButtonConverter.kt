/*
 * Converts an Entity's button into a LinkNavigatorModel carrying the button's blockRef, title,
 * target and an image source.
 */
package com.amazon.mp3.brush.v3.converters

import com.amazon.mp3.brush.v3.extensions.getOriginalArtOrDefault
import com.amazon.music.page.api.model.Button
import com.amazon.music.page.api.model.Entity
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.LinkNavigatorModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Converter class to create LinkNavigatorModel from an Entity that has a button object associated with it.
 */
class BrushV3NavigationButtonConverter : SingleBaseModelConverter<Entity> {
    override fun convert(data: Entity): BaseViewModel? {
        // An entity with no button produces null.
        return data.button?.let { getModelFromButton(it) }
    }

    /**
     * The image source comes from getOriginalArtOrDefault on the button's images; a null image
     * list gives a null source.
     */
    private fun getModelFromButton(data: Button): BaseViewModel = LinkNavigatorModel(data.blockRef, data.title, data.target, data.images?.getOriginalArtOrDefault()?.src)
}
