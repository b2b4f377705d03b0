package com.amazon.mp3.brush.v3.converters

import com.amazon.music.page.api.model.Entity
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.CarModeButtonNavigatorModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Car mode variant of [BrushV3ButtonNavigatorConverter]: each entity's button becomes a
 * [CarModeButtonNavigatorModel]. Entities without a button give no model.
 */
class BrushV3CarModeButtonNavigatorConverter : SingleBaseModelConverter<Entity> {

    override fun convert(data: Entity): BaseViewModel? {
        return data.button?.let {
            CarModeButtonNavigatorModel(
                viewId = it.blockRef,
                text = it.title,
                target = it.target
            )
        }
    }
}
