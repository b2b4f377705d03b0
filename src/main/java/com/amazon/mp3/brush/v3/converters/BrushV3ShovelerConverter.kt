/*
 * Turns a page-API Widget into a container model for a horizontal row, choosing among a podcast
 * episode descriptive shoveler, a podcast visual compact shoveler, a video story shoveler and a
 * generic shoveler. The choice depends on the widget's rendering type and its first entity.
 * getChildrenModels builds child cell models by sending each entity through a converter picked by
 * rendering type. convert takes such a children list, but the two podcast branches ignore it and
 * build their own items from the widget's entities. When converting tiles, horizontal and vertical
 * tile converters are handed a growing list of metadata from cells already converted.
 */
package com.amazon.mp3.brush.v3.converters

import android.net.Uri

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.music.page.api.model.AssetType
import com.amazon.music.page.api.model.Entity
import com.amazon.music.page.api.model.RenderingType
import com.amazon.music.page.api.model.Widget
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.ShovelerModel
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.models.VideoStoryShovelerModel
import com.amazon.music.views.library.models.VideoStoryTileModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.podcast.deeplinks.Deeplinks
import com.amazon.podcast.views.browseHomeWidgets.PodcastEpisodeDescriptiveShovelerModel
import com.amazon.podcast.views.browseHomeWidgets.PodcastVisualShovelerCompactModel
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemModel
import com.amazon.podcast.views.verticalItemView.VerticalItemModel

/**
 * Holds no fields, and each call builds its own lists, so no state carries from one widget to the
 * next.
 */
class BrushV3ShovelerConverter : BaseContainerModelConverter<Widget> {

    /**
     * The order of checks matters: a DESCRIPTIVE_SHOVELER whose first entity is an episode would
     * also pass isPodcastViewSection, so the descriptive test must come first. For example, the
     * same episode-first widget becomes a descriptive shoveler under DESCRIPTIVE_SHOVELER but a
     * compact visual shoveler under VISUAL_SHOVELER.
     */
    override fun convert(data: Widget, children: List<BaseViewModel>?): BaseViewContainerModel<out BaseViewModel>? {
        // In both podcast branches the children argument is not used; items are rebuilt directly
        // from data.content.entities.
        return if (isPodcastEpisodeDescriptiveShoveler(data)) {
            PodcastEpisodeDescriptiveShovelerModel(
                data.blockRef,
                convertToEpisodeRowItemModel(data.content.entities),
                BrushLayoutTypeUtils.getTileLayoutType(data.renderingType),
                data.tags,
                data.title,
                data.button?.title,
                data.button?.target,
            )
        } else if (isPodcastViewSection(data)) {
            // Because of convertToVerticalItemModel, all episodes come before all shows here,
            // whatever their order in the widget.
            PodcastVisualShovelerCompactModel(
                data.blockRef,
                convertToVerticalItemModel(data.content.entities),
                BrushLayoutTypeUtils.getTileLayoutType(data.renderingType),
                data.tags,
                data.title,
                data.button?.title,
                data.button?.target
            )
        } else if (isVideoStoryWidget(data)) {
            // Only a null list is rejected, so an empty children list still yields a
            // VideoStoryShovelerModel, unlike the generic branch below.
            if (children == null) return null
            // moreText is always null for video stories, while the generic shoveler takes it from
            // the button title.
            VideoStoryShovelerModel(
                viewId = data.blockRef,
                models = children,
                tileType = BrushLayoutTypeUtils.getTileLayoutType(data.renderingType),
                tags = data.tags?.map { it.name },
                title = data.title,
                subtitle = data.subtitle,
                moreText = null,
                nextPageToken = data.content?.nextToken,
                moreTarget = data.button?.target
            )
        } else {
            // A generic shoveler needs at least one child; null or empty children give no model at
            // all.
            if (children.isNullOrEmpty()) return null
            ShovelerModel(
                viewId = data.blockRef,
                models = children,
                tileType = BrushLayoutTypeUtils.getTileLayoutType(data.renderingType),
                tags = data.tags?.map { it.name },
                title = data.title,
                subtitle = data.subtitle,
                moreText = data.button?.title,
                nextPageToken = data.content?.nextToken,
                moreTarget = data.button?.target,
            )
        }
    }

    /**
     * Only the first entity is inspected, so later entities of other kinds do not change the
     * branch.
     */
    private fun isPodcastEpisodeDescriptiveShoveler(widget: Widget) =
        RenderingType.DESCRIPTIVE_SHOVELER == widget.renderingType && widget.content?.entities?.firstOrNull()?.podcastEpisode != null

    /**
     * This check accepts any rendering type. It yields false when content, entities or the first
     * entity is missing.
     */
    private fun isPodcastViewSection(widget: Widget) = widget.content?.entities?.firstOrNull()?.let {
        it.podcastEpisode != null || it.podcastShow != null
    } ?: false

    /**
     * Like the other checks, this looks only at the first entity, and it applies only to
     * VISUAL_SHOVELER.
     */
    private fun isVideoStoryWidget(widget: Widget) =
        RenderingType.VISUAL_SHOVELER == widget.renderingType &&
        widget.content?.entities?.firstOrNull()?.videoStory != null


    /**
     * Entities without a podcastEpisode are skipped, so shows in a descriptive shoveler are
     * dropped. The PodcastMetadata carries only ids and the blockRef, with empty strings for its
     * text and target fields.
     */
    private fun convertToEpisodeRowItemModel(list: List<Entity>?): MutableList<EpisodeRowItemModel> {
        val episodes = ArrayList<EpisodeRowItemModel>()

        // A null list returns an empty list rather than null.
        list?.forEach {
            if (it.podcastEpisode != null) {
                episodes.add(
                    EpisodeRowItemModel(
                        it.podcastEpisode.blockRef,
                        PodcastMetadata(
                            viewId = it.podcastEpisode.blockRef,
                            uri = Uri.EMPTY,
                            tags = emptyList<String>(),
                            catalogId = it.podcastEpisode.catalogId,
                            target = "",
                            backgroundTarget = "",
                            title = "",
                            subTitle = "",
                            imageUrl = "",
                            podcastShowCatalogId = it.podcastEpisode.podcastShowCatalogId
                        ),
                        11,
                        it.podcastEpisode.catalogId,
                        it.podcastEpisode.podcastShowCatalogId,
                        it.podcastEpisode.title,
                        it.podcastEpisode.podcastShowTitle,
                        it.podcastEpisode.publishDate,
                        it.podcastEpisode.durationSeconds.toInt(),
                        it.podcastEpisode.podcastShowImage?.src,
                        it.podcastEpisode.contentTraits,
                        it.podcastEpisode.availableUpsells,
                        it.podcastEpisode.playbackMode?.toString(),
                        it.podcastEpisode.podcastEpisodeVariantId,
                        it.podcastEpisode.podcastShowVariantId,
                        it.podcastEpisode.availabilityDate
                    )
                )
            }
        }

        return episodes
    }

    /**
     * Makes two passes over the same list, episodes first and shows second, so entities [show A,
     * episode B] produce items [B, A].
     */
    private fun convertToVerticalItemModel(list: List<Entity>?): MutableList<VerticalItemModel> {
        val verticalItems = ArrayList<VerticalItemModel>()

        list?.forEach {
            if (it.podcastEpisode != null) {
                verticalItems.add(
                    VerticalItemModel(
                        it.podcastEpisode.blockRef,
                        PodcastMetadata(
                            viewId = it.podcastEpisode.blockRef,
                            uri = Uri.EMPTY,
                            tags = emptyList<String>(),
                            catalogId = it.podcastEpisode.catalogId,
                            target = "",
                            backgroundTarget = "",
                            title = "",
                            subTitle = "",
                            imageUrl = "",
                            podcastShowCatalogId = it.podcastEpisode.podcastShowCatalogId,
                        ),
                        11,
                        it.podcastEpisode.catalogId,
                        it.podcastEpisode.podcastShowCatalogId,
                        it.podcastEpisode.title,
                        it.podcastEpisode.subtitle,
                        it.podcastEpisode.durationSeconds.toLong(),
                        it.podcastEpisode.image?.src,
                        false,
                        it.podcastEpisode.podcastEpisodeVariantId,
                        it.podcastEpisode.podcastShowVariantId,
                        it.podcastEpisode.availableUpsells,
                        it.podcastEpisode.playbackMode?.toString(),
                        it.podcastEpisode.contentTraits,
                        it.podcastEpisode.availabilityDate,
                        false
                    )
                )
            }
        }

        // Show items fill episode-only fields with placeholders: an empty episode id, 0L duration,
        // an empty episode variant id and an empty availability date.
        list?.forEach {
            if (it.podcastShow != null) {
                // The deeplink built from the show's catalog id and title becomes the metadata's
                // backgroundTarget; episodes leave that empty.
                val deeplink = Deeplinks.podcast(it.podcastShow.catalogId, it.podcastShow.title)
                verticalItems.add(
                    VerticalItemModel(
                        it.podcastShow.blockRef,
                        PodcastMetadata(
                            viewId = it.podcastShow.blockRef,
                            uri = Uri.EMPTY,
                            tags = emptyList<String>(),
                            catalogId = it.podcastShow.catalogId,
                            target = "",
                            backgroundTarget = deeplink,
                            title = "",
                            subTitle = "",
                            imageUrl = "",
                            podcastShowCatalogId = it.podcastShow.catalogId,
                        ),
                        12,
                        "",
                        it.podcastShow.catalogId,
                        it.podcastShow.title,
                        it.podcastShow.subtitle,
                        0L,
                        it.podcastShow.image?.src,
                        false,
                        "",
                        it.podcastShow.podcastShowVariantId,
                        it.podcastShow.availableUpsells,
                        it.podcastShow.playbackMode?.toString(),
                        it.podcastShow.contentTraits,
                        "",
                        false
                    )
                )
            }
        }

        return verticalItems
    }

    /**
     * Returns null when content or entities is absent, but an empty entity list gives an empty
     * list.
     */
    override fun getChildrenModels(data: Widget): List<BaseViewModel>? {
        val type = data.renderingType
        val entities = data.content?.entities ?: return null

        // If the factory result does not cast to SingleBaseModelConverter, mapping is null. Every
        // entity then reaches mapping?.convert, which gives null, so the list stays empty and the
        // generic branch of convert then returns null.
        val mapping =
            if (type == RenderingType.PILL_NAVIGATOR) {
                BrushV3PillConverter()
            } else {
                BrushV3ConverterFactory.getConverter(type.name) as? SingleBaseModelConverter<Entity>
            }

        // Sized to the entity count, but it may end up shorter because null cell models are
        // skipped.
        val modelList = ArrayList<BaseViewModel>(entities.size)
        // likedEntities collects metadata from horizontal track tiles, while savedEntities is
        // shared by video tracks and video stories from the vertical converter.
        val likedEntities = ArrayList<ContentMetadata>()
        val savedEntities = ArrayList<ContentMetadata>()

        // Cache the tracks of horizontal tiles so their like state is known up front
        if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled &&
            mapping is BrushV3HorizontalTileConverter &&
            entities.isNotEmpty()) {
                // Only track entities are cached, and the proxy call is skipped when the row has
                // none.
                val tracks = entities.filter { it.track != null }
                if (tracks.isNotEmpty()) {
                    LikesServiceProxy.cacheTracksFromBrushV3Entities(entities = tracks)
                }
            }

        for (entity in entities) {
            // With a horizontal converter, entities that are not tracks take the plain convert
            // path without the liked list.
            val cellModel = if (mapping is BrushV3HorizontalTileConverter && entity.track != null) {
                // Each tile sees only the metadata of tiles converted before it, since its own
                // metadata is added after the call.
                val cellModel = mapping.convert(entity, likedEntities)
                if (cellModel is HorizontalTileModel && entity.track != null) {
                    likedEntities.add(cellModel.metadata)
                }
                cellModel
            } else if (mapping is BrushV3VerticalTileConverter && entity.track != null && AssetType.VIDEO == entity.track.assetType) {
                val videoCellModel = mapping.convert(entity, savedEntities)
                if (videoCellModel is VerticalTileModel && entity.track != null) {
                    savedEntities.add(videoCellModel.metadata)
                }
                videoCellModel
            } else if (mapping is BrushV3VerticalTileConverter && entity.videoStory != null) {
                val videoStoryCellModel = mapping.convert(entity, savedEntities)
                if (videoStoryCellModel is VideoStoryTileModel && entity.videoStory != null) {
                    savedEntities.add(videoStoryCellModel.metadata)
                }
                videoStoryCellModel
            } else {
                mapping?.convert(entity)
            }
            // Null results are dropped, so positions in modelList may not match positions in
            // entities.
            cellModel?.let { modelList.add(it) }
        }

        return modelList
    }
}
