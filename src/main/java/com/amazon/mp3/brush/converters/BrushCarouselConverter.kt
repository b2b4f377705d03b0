/*
 * Builds a carousel from a block. getChildrenModels converts each entity with the converter the
 * factory returns for the block's rendering type, dropping null results. convert then wraps those
 * children in a CarouselModel keyed by the block ref, but only when the first child is a
 * FeatureBarkerModel.
 */
package com.amazon.mp3.brush.converters

import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.CarouselModel
import com.amazon.music.views.library.models.FeatureBarkerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.Block
import com.amazon.musicensembleservice.brush.Entity

class BrushCarouselConverter : BaseContainerModelConverter<Block> {
    override fun convert(data: Block, children: List<BaseViewModel>?): CarouselModel? {
        // Only the first child's type is checked before the whole list is treated as feature
        // barker models. A null or empty list, or any other first type, gives null.
        return when (children?.firstOrNull()) {
            is FeatureBarkerModel -> convertFeatureBarker(
                data.blockRef, children as List<FeatureBarkerModel>)
            else -> null
        }
    }

    override fun getChildrenModels(data: Block): List<BaseViewModel>? {
        val type = data.renderingType
        val entities = data.content?.entities
        if (entities == null) {
            return null
        }
        val children = mutableListOf<BaseViewModel>()
        // If the factory gives no converter of the expected type for this rendering type, the cast
        // yields null and the result is an empty list, not null.
        val converter = BrushConverterFactory
            .getConverter(type) as? SingleBaseModelConverter<Entity>

        for (entity in entities) {
            val viewModel = converter?.convert(entity)
            if (viewModel != null) {
                children.add(viewModel)
            }
        }

        return children
    }

    fun convertFeatureBarker(viewId: String, children: List<FeatureBarkerModel>?): CarouselModel? {
        // An empty child list gives null, so an empty carousel is never built.
        if (children.isNullOrEmpty()) {
            return null
        }

        return CarouselModel(viewId, children)
    }
}
