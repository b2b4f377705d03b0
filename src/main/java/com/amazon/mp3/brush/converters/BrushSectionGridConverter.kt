/*
 * Turns a Block section into a SectionGridViewModel and builds the child tiles for it.
 * getChildrenModels picks one converter for the whole block from its rendering type. It then turns
 * each entity into either a multi-item playback container or a single tile, and registers hotspots
 * on some horizontal tiles. Tile metadata is gathered into one list that is handed to later
 * conversions. convert wraps a child list, such as the one getChildrenModels returns, into the
 * grid. Recently played sections are the exception: they have no children, still yield a grid, and
 * lose their more text and uri.
 */
package com.amazon.mp3.brush.converters

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.brush.AllAccessPlaylistsUtils
import com.amazon.mp3.brush.HotspotExperienceV2
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.music.find.converter.SearchResultConverterBrushV2
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.SectionGridViewModel
import com.amazon.music.views.library.models.SimpleHorizontalTileModel
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.Block
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.PodcastShow
import com.amazon.musicensembleservice.brush.Track

open class BrushSectionGridConverter :
    BaseContainerModelConverter<Block> {
    companion object {}

    override fun convert(data: Block, childrenModels: List<BaseViewModel?>?): SectionGridViewModel? {
        // The check is on the raw list, so a list holding only nulls, such as [null], still passes
        // and yields a grid with an empty model list. A recents section yields a grid even when
        // childrenModels is null.
        if (!childrenModels.isNullOrEmpty() || isRecentsSection(data.tags)) {
            return SectionGridViewModel(
                data.blockRef,
                childrenModels?.filterNotNull() ?: emptyList(),
                getTileType(data),
                data.tags,
                data.title,
                data.subtitle,
                if (isRecentsSection(data.tags)) null else data.moreText,
                if (isRecentsSection(data.tags)) null else data.uri,
                nextToken = data.content?.nextToken,
                displayCount = overrideDisplayCount(data)
            )
        }
        // A non-recents block with a null or empty child list produces no model at all.
        return null
    }

    /** Retrieves the type of layout for tile within a section.  */
    open fun getTileType(data: Block): Int {
        val accessoryLayoutType = data.renderingType
        // Open, so subclasses can choose a different tile layout for the same rendering type.
        return BrushLayoutTypeUtils.getTileLayoutType(accessoryLayoutType)
    }

    private fun isRecentsSection(tags: List<String>?): Boolean =
        BrushRecentlyPlayedConverter.containsRecentlyPlayedTag(tags)

    /**
     * Album track sections get no display count; all others use the search override.
     */
    private fun overrideDisplayCount(data: Block): Int? {
        // This is a substring match, so any uri containing that text turns the count off. A null
        // uri falls through to the search override.
        if (data.uri?.contains("album-tracks") == true) return null
        // override default this the same way as search
        return SearchResultConverterBrushV2.overrideDisplayCount(data)
    }

    public override fun getChildrenModels(data: Block): List<BaseViewModel>? {
        // Recents sections are checked before content is read, so their entities are never
        // converted. They get an empty list rather than null.
        if (isRecentsSection(data.tags)) {
            return emptyList()
        }
        val renderingType = data.renderingType
        // Missing content or entities gives null, which is distinct from an empty list. This check
        // comes before the all-access check, so an all-access block with no content also gives
        // null.
        val entities: List<Entity> = data.content?.entities ?: return null
        if (AllAccessPlaylistsUtils.isAllAccessTracksWidget(data.tags)) {
            return BrushPlaybackContainerConverterUtils.extractedPlaybackContainers(data)
        }
        val result: MutableList<BaseViewModel> = ArrayList(entities.size)
        // The converter is resolved once per block, not per entity.
        val converter = BrushConverterFactory.getConverter(renderingType)

        @Suppress("UNCHECKED_CAST")
        val singleBaseModelConverter = converter as? SingleBaseModelConverter<Entity>

        // Tracks are cached for likes only when the capability is on and tiles are horizontal;
        // non-Track entities are filtered out first.
        if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled && singleBaseModelConverter is BrushHorizontalTileConverter
            && entities.isNotEmpty()
        ) {
            val tracks = entities.filterIsInstance(Track::class.java)
            if (tracks.isNotEmpty()) {
                LikesServiceProxy.cacheTracksFromMuseBrushEntities(
                    entities = tracks
                )
            }
        }

        // This list is shared across iterations and grows as tiles are made. Each horizontal tile,
        // or vertical video tile, receives the list as filled by the earlier entities.
        val metaDataList = mutableListOf<ContentMetadata>()

        entities.forEachIndexed { index, entity ->
            if (BrushPlaybackContainerConverterUtils.isPlaybackContainerEligible(entity, index)) {
                val baseViewContainerModel = BrushPlaybackContainerConverterUtils.createSectionGridViewModel(
                    entity,
                    "PLAYBACK_CONTAINER_MULTI_ITEM",
                    true
                )
                // For a container, the hotspot attaches to its first model, and only if that model
                // is a HorizontalTileModel.
                if (BrushConverterUtils.shouldShowHotSpot(baseViewContainerModel as BaseViewModel, data, entity, index)) {
                    (baseViewContainerModel.models.firstOrNull() as? HorizontalTileModel)?.let {
                        HotspotExperienceV2.addHotspot("hotspot_search_page_top_results_ondemand_widget", it)
                    }
                }

                result.add(baseViewContainerModel)
            } else {
                val tile = when (singleBaseModelConverter) {
                    is BrushHorizontalTileConverter -> singleBaseModelConverter.convert(
                        entity,
                        metaDataList,
                        data.tags,
                    )
                    is BrushVerticalTileConverter -> {
                        // Only video tracks get the shared metadata list. Podcast shows in a list
                        // layout use the see-more conversion when the capability is enabled.
                        // Everything else uses the plain single-argument convert.
                        if (entity is Track && entity.assetType == "VIDEO")
                            singleBaseModelConverter.convert(entity, metaDataList)
                        else if (entity is PodcastShow && BrushLayoutTypeUtils.isListLayoutType(renderingType)) {
                            val capabilities = AmazonApplication.getCapabilities()
                            if (capabilities.isPodcastRedhoodPlusUXEnabled) {
                                singleBaseModelConverter.convertPodcastShowForSeeMore(entity)
                            } else {
                                singleBaseModelConverter.convert(entity)
                            }
                        } else singleBaseModelConverter.convert(entity)
                    }
                    is SingleBaseModelConverter -> singleBaseModelConverter.convert(entity)
                    else -> null
                }

                if (tile is HorizontalTileModel) {
                    // Metadata is appended after the hotspot check, so a tile's own metadata
                    // reaches only the entities after it.
                    if (BrushConverterUtils.shouldShowHotSpot(tile, data, entity, index)) {
                        HotspotExperienceV2.addHotspot("hotspot_search_page_top_results_shuffle_track", tile)
                    }
                    metaDataList.add(tile.metadata)
                }

                if (tile is SimpleHorizontalTileModel) {
                    metaDataList.add((tile.metadata))
                }

                if (tile is VerticalTileModel && entity is Track && entity.assetType == "VIDEO") {
                    metaDataList.add((tile.metadata))
                }

                // Null tiles are dropped, so the result can be shorter than entities.
                tile?.let { result.add(it) }
            }
        }
        return result
    }
}
