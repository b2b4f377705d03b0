/*
 * Converts a Button or a NavigationEntity into a LinkNavigatorModel with the same view id, text
 * and target, and returns null for any other Entity. Only buttons supply a background image, taken
 * from their first image.
 */
package com.amazon.mp3.brush.converters

import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.LinkNavigatorModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.Button
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.NavigationEntity

class BrushNavigationButtonConverter : SingleBaseModelConverter<Entity> {
    override fun convert(data: Entity): BaseViewModel? {
        // Button is tested first, so an entity matching both types takes the button path.
        if (data is Button) {
            return getModelFromButton(data)
        } else if (data is NavigationEntity) {
            return getModelFromNavigationEntity(data)
        }

        return null
    }

    private fun getModelFromButton(data: Button): BaseViewModel {
        return LinkNavigatorModel(
                viewId = data.blockRef,
                text = data.title,
                target = data.target,
                backgroundImageUrl = data.images?.first()?.url)
    }

    /**
     * Navigation entities never get a background image.
     */
    private fun getModelFromNavigationEntity(data: NavigationEntity): BaseViewModel {
        return LinkNavigatorModel(
            viewId = data.blockRef,
            text = data.title,
            target = data.target,
            backgroundImageUrl = null
        )
    }
}
