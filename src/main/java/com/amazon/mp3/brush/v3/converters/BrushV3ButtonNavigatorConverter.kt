/*
 * Converts an Entity that carries a button into a ButtonNavigatorModel, copying the button's block
 * reference, title and target.
 */
package com.amazon.mp3.brush.v3.converters

import com.amazon.music.page.api.model.Button
import com.amazon.music.page.api.model.Entity
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.ButtonNavigatorModel
import com.amazon.music.views.library.models.base.BaseViewModel

class BrushV3ButtonNavigatorConverter: SingleBaseModelConverter<Entity> {

    override fun convert(data: Entity): BaseViewModel? {
        val buttonData = data.button
        // An entity without a button yields null, not an empty model.
        return buttonData?.let { getModelFromButton(it) }
    }

    private fun getModelFromButton(data: Button): BaseViewModel {
        return ButtonNavigatorModel(
            viewId = data.blockRef,
            text = data.title,
            target = data.target
        )
    }
}
