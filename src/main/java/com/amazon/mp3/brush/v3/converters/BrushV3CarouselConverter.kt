/*
 * Builds a CarouselModel from a Widget in two steps. getChildrenModels converts each content
 * entity with the factory converter registered under the rendering type's name. convert then keeps
 * only the FeatureBarkerModel children.
 */
package com.amazon.mp3.brush.v3.converters

import com.amazon.music.page.api.model.Entity
import com.amazon.music.page.api.model.Widget
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.CarouselModel
import com.amazon.music.views.library.models.FeatureBarkerModel
import com.amazon.music.views.library.models.base.BaseViewModel

class BrushV3CarouselConverter : BaseContainerModelConverter<Widget> {
    override fun getChildrenModels(data: Widget): List<BaseViewModel>? {
        // Null when the widget has no content; the let block reads only the entities.
        val widgetList: List<Entity>? = data.renderingType.let { data.content?.entities }

        if (widgetList == null) {
            return null
        }

        val childrenList = mutableListOf<BaseViewModel>()
        // If the name has no converter, or it is not a single-model converter, this is null and
        // every child is skipped, giving an empty list.
        val converter = BrushV3ConverterFactory.getConverter(
                data.renderingType.name
        ) as? SingleBaseModelConverter<Entity>
        for (child in widgetList) {
            val model = converter?.convert(child) ?: continue
            childrenList.addAll(listOf(model))
        }

        return childrenList
    }

    override fun convert(data: Widget, children: List<BaseViewModel>?): CarouselModel? {
        // A non-empty list with no barker models still yields a CarouselModel, with an empty
        // barker list.
        if (children.isNullOrEmpty()) return null
        val blockRefUrl = data.blockRef
        val barkerModelList = mutableListOf<FeatureBarkerModel>()
        children.forEach {
            if (it is FeatureBarkerModel) {
                barkerModelList.add(it)
            }
        }
        return CarouselModel(
            blockRef = blockRefUrl,
            barkerVMList = barkerModelList
        )
    }
}
