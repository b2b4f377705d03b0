/*
 * Builds a preview card from a widget. getChildrenModels converts each entity with the tile
 * converter registered for the widget's rendering type. convert wraps the non-null tiles in a
 * PreviewCardModel. When the first entity is a track, the first preview items of up to five tiles
 * are combined onto the first tile.
 */
package com.amazon.mp3.brush.v3.converters

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.music.page.api.model.Entity
import com.amazon.music.page.api.model.Widget
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.PreviewCardModel
import com.amazon.music.views.library.models.PreviewItem
import com.amazon.music.views.library.models.PreviewTileModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

class BrushV3PreviewCardConverter : BaseContainerModelConverter<Widget> {
    override fun convert(data: Widget, children: List<BaseViewModel?>?): BaseViewContainerModel<out BaseViewModel>? {
        // Null or empty children produce no card.
        if (!children.isNullOrEmpty()) {
            return PreviewCardModel(
                data.blockRef,
                children.filterNotNull(),
                BrushLayoutTypeUtils.getTileLayoutType(data.getRenderingType()),
                data.getTags()?.map { it.name } as ArrayList<String>?,
                data.getTitle(),
                data.title,
                null,
                2
            )
        }
        return null
    }

    override fun getChildrenModels(data: Widget): List<BaseViewModel>? {
        data.content?.entities?.let { entityList ->
            val converter = BrushV3ConverterFactory.getConverter(data.renderingType.name) as BrushV3PreviewTileConverter
            val result = ArrayList<BaseViewModel>(entityList.size)
            val contentMetadata = ArrayList<ContentMetadata>()
            val converted = ArrayList<BaseViewModel?>(entityList.size)
            // With likes everywhere enabled, track-bearing entities are cached in the likes
            // service before their tiles are built.
            if(AmazonApplication.getCapabilities().isLikesEverywhereEnabled && entityList.isNotEmpty()) {
                val entitiesWithTrack = entityList.filter { it.track != null } as ArrayList<Entity>
                if (entitiesWithTrack.isNotEmpty()) {
                    LikesServiceProxy.cacheTracksFromBrushV3Entities(entities = entitiesWithTrack)
                }
            }
            // converted keeps nulls so its indices match entityList, while result drops them.
            entityList.forEach {
                converter.convert(it, contentMetadata).also { model -> converted.add(model) }?.let { model ->
                    result.add(model)
                }
            }
            // Only the first entity is checked. For example, 8 entities give validItems 5: tiles 0
            // to 4 each add their first preview item, null tiles add none, and tile 0's list is
            // replaced, including its own item. The same tile object is in result, so the change
            // shows there.
            if (entityList.size > 0 && entityList.first().track != null) {
                val validItems = minOf(5, entityList.size)
                // Combine the first preview item of up to five tiles and pass the result to the first tile
                val tracksList = ArrayList<PreviewItem>()
                for(index in 0 until validItems) {
                    (converted[index] as PreviewTileModel?)?.previewItems?.getOrNull(0)?.let {
                        tracksList.add(it)
                    }
                }
                (converted[0] as PreviewTileModel?)?.previewItems = tracksList
            }

            return result
        }
        // Null when the widget has no content or entities.
        return null
    }
}
