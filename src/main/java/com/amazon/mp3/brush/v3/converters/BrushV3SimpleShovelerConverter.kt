package com.amazon.mp3.brush.v3.converters

import com.amazon.music.page.api.model.Entity
import com.amazon.music.page.api.model.Widget
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.CarModeButtonNavigatorModel
import com.amazon.music.views.library.models.SimpleShovelerModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Car mode shoveler for CARMODE_VISUAL_SHOVELER and CARMODE_BUTTON_NAVIGATOR widgets. Children
 * come from the converter registered for the widget's rendering type, one per entity; entities
 * that convert to null are skipped.
 */
class BrushV3SimpleShovelerConverter : BaseContainerModelConverter<Widget> {

    /**
     * A widget without children gives no shoveler.
     */
    override fun convert(data: Widget, children: List<BaseViewModel>?): SimpleShovelerModel? {
        if (children.isNullOrEmpty()) return null
        return SimpleShovelerModel(
            viewId = data.blockRef,
            models = children,
            tileType = BrushLayoutTypeUtils.getTileLayoutType(data.renderingType),
            tags = data.tags?.map { it.name },
            title = data.title,
            moreText = data.button?.title,
            nextPageToken = data.content?.nextToken,
            moreTarget = data.button?.target
        )
    }

    /**
     * Null when the widget has no content or entities. The last car mode button is marked as the
     * last item of the row.
     */
    override fun getChildrenModels(data: Widget): List<BaseViewModel>? {
        val entities = data.content?.entities ?: return null
        val converter = BrushV3ConverterFactory.getConverter(data.renderingType.name) as? SingleBaseModelConverter<Entity>
        val models = entities.mapNotNull { converter?.convert(it) }
        (models.lastOrNull() as? CarModeButtonNavigatorModel)?.isLastItem = true
        return models
    }
}
