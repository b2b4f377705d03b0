/*
 * Maps an entity's button to a PillCellModel with the button's ref, title and target, plus a
 * target type derived from that target; entities without a button yield null.
 */
package com.amazon.mp3.brush.v3.converters

import com.amazon.music.page.api.model.Entity
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.PillCellModel
import com.amazon.music.views.library.models.base.BaseViewModel

class BrushV3PillConverter : SingleBaseModelConverter<Entity> {

    override fun convert(data: Entity): BaseViewModel? {
        return data.button?.let { cellServiceButton ->
            PillCellModel(
                cellServiceButton.blockRef,
                cellServiceButton.title,
                cellServiceButton.target,
                BrushTargetTypeUtils.getTargetType(cellServiceButton.target)
            )
        }
    }
}
