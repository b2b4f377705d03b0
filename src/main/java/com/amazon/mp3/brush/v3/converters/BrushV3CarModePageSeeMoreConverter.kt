package com.amazon.mp3.brush.v3.converters

import com.amazon.music.page.api.model.Entity
import com.amazon.music.page.api.model.Page
import com.amazon.music.page.api.model.RenderingType
import com.amazon.music.page.api.model.Widget
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Car mode counterpart of [BrushV3PageSeeMoreConverter]: a details page made of one car mode
 * listing widget becomes a grid of that widget's tiles, in the widget's tile layout.
 */
class BrushV3CarModePageSeeMoreConverter : BaseContainerModelConverter<Page> {

    /**
     * Null when the page has no widget or no children.
     */
    override fun convert(data: Page, children: List<BaseViewModel>?): PageGridViewModel? {
        val widget = data.content?.widgets?.firstOrNull() ?: return null
        if (children.isNullOrEmpty()) return null
        return PageGridViewModel(
            data.blockRef,
            widget.blockRef,
            data.title,
            null,
            children,
            BrushLayoutTypeUtils.getTileLayoutType(widget.renderingType),
            0,
            nextPageToken = widget.content?.nextToken
        )
    }

    /**
     * Each entity of the first widget is converted by the converter registered for the widget's
     * rendering type; entities that convert to null are dropped.
     */
    override fun getChildrenModels(data: Page): List<BaseViewModel>? {
        val widget = data.content?.widgets?.firstOrNull() ?: return null
        val converter = BrushV3ConverterFactory.getConverter(widget.renderingType.name) as? SingleBaseModelConverter<Entity>
        return widget.content?.entities?.mapNotNull { converter?.convert(it) }
    }

    /**
     * True only for exactly one widget rendered as a car mode listing.
     */
    fun isSeeMorePage(widgets: List<Widget>?): Boolean {
        return widgets?.size == 1 && widgets.first().renderingType == RenderingType.CARMODE_THUMBNAIL_LISTING
    }
}
