/*
 * Turns a grid widget into a section grid view model. getChildrenModels chooses a converter from
 * the widget's rendering type and turns each entity into a tile; convert then wraps those tiles
 * with the widget's title, subtitle, button, tags and paging token. The child list from
 * getChildrenModels is meant to be passed into convert, and a null or empty list yields no grid.
 */
package com.amazon.mp3.brush.v3.converters

import com.amazon.mp3.AmazonApplication
import com.amazon.music.page.api.model.AssetType
import com.amazon.music.page.api.model.Entity
import com.amazon.music.page.api.model.RenderingType
import com.amazon.music.page.api.model.Widget
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.BaseModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.SectionGridViewModel
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel

class BrushV3SectionGridConverter : BaseContainerModelConverter<Widget> {
    override fun convert(
        data: Widget,
        children: List<BaseViewModel>?
    ): SectionGridViewModel? {
        // A widget whose entities produced no tiles gives null instead of an empty grid.
        return if (children.isNullOrEmpty()) {
            null
        } else {
            SectionGridViewModel(
                blockRef = data.blockRef,
                children = children,
                layoutType = BrushLayoutTypeUtils.getTileLayoutType(data.renderingType),
                tags = data.tags?.map { it.name },
                title = data.title,
                subtitle = data.subtitle,
                buttonTitle = data.button?.title,
                buttonTapAction = data.button?.target,
                nextToken = data.content?.nextToken
            )
        }
    }

    /**
     * Returns null only when the widget has no content. Otherwise it returns a list, which may be
     * empty.
     */
    override fun getChildrenModels(data: Widget): List<BaseViewModel>? {
        val renderingType = data.renderingType
        val entities = data.content?.entities ?: return null
        val tileModels = buildList<BaseViewModel>(entities.size) {
            // Pill navigators use the pill converter directly. Every other type is looked up by
            // its enum name. If no converter is found, neither branch below runs and the list
            // stays empty.
            val converter: BaseModelConverter<*>? =
                if (renderingType == RenderingType.PILL_NAVIGATOR) {
                    BrushV3PillConverter()
                } else {
                    BrushV3ConverterFactory.getConverter(renderingType.name)
                }

            // This list is shared across the whole loop. Each horizontal or video tile receives
            // the metadata gathered from the tiles converted before it.
            val metadataList = mutableListOf<ContentMetadata>()
            // Iterate through the entities to generate model
            if (converter is SingleBaseModelConverter<*>) {
                for (entity in entities) {
                    val model = when (converter) {
                        is BrushV3HorizontalTileConverter -> converter.convert(entity, metadataList)
                        is BrushV3VerticalTileConverter -> {
                            // Case order matters. A video track wins even if podcast fields are
                            // set. A podcast show only gets the see-more form in a list layout
                            // with the capability on; otherwise it falls through to the episode or
                            // default case.
                            when {
                                entity.track?.assetType == AssetType.VIDEO -> converter.convert(entity, metadataList)
                                entity.podcastShow != null
                                    && BrushLayoutTypeUtils.isListLayoutType(renderingType)
                                    && AmazonApplication.getCapabilities().isPodcastRedhoodPlusUXEnabled -> {
                                    converter.convertPodcastShowForSeeMore(entity.podcastShow)
                                }
                                entity.podcastEpisode != null -> {
                                    if (BrushLayoutTypeUtils.isListLayoutType(renderingType)
                                        && AmazonApplication.getCapabilities().isPodcastRedhoodPlusUXEnabled
                                    ) {
                                        converter.convertPodcastEpisodeForSeeMore(entity.podcastEpisode)
                                    } else {
                                        converter.convert(entity)
                                    }
                                }
                                else -> converter.convert(entity)
                            }
                        }
                        else -> (converter as SingleBaseModelConverter<Entity>).convert(entity)
                    }
                    // Collect metadata from horizontal tiles and from vertical tiles
                    // with video content
                    if (model is HorizontalTileModel) metadataList.add(model.metadata)
                    // Only video vertical tiles contribute metadata, which matches the video
                    // branch above.
                    if (model is VerticalTileModel && entity.track?.assetType == AssetType.VIDEO) metadataList.add(model.metadata)
                    // Entities whose conversion returns null are skipped, so the result can be
                    // shorter than the entity list.
                    if (model != null) add(model)
                }
            } else if (converter is BaseContainerModelConverter<*>) {
                (converter as? BaseContainerModelConverter<Widget>)?.let { it.convert(data, it.getChildrenModels(data)) }?.let { add(it) }
            }
        }
        return tileModels
    }
}
