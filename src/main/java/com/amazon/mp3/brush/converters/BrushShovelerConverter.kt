/*
 * Turns a service Block, which is a titled row of entities, into a horizontally scrolling
 * container model, and builds the tile models that go inside it. getChildrenModels picks a
 * per-entity converter from the block's rendering type, tags and first entity, then maps each
 * entity to a tile while collecting track metadata. convert takes a children list of that kind and
 * wraps it in a container chosen from the rendering type, the tags, the first entity and the first
 * child. Podcast containers ignore the children and rebuild their items straight from the block's
 * entities. The class holds no state of its own, but conversion can register a hotspot and cache
 * liked tracks as side effects.
 */
package com.amazon.mp3.brush.converters

import android.net.Uri

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.brush.AllAccessPlaylistsUtils
import com.amazon.mp3.brush.HotspotExperienceV2
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.VideoStoryMetadata
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.PodcastShovelerModel
import com.amazon.music.views.library.models.ShovelerModel
import com.amazon.music.views.library.models.SimpleHorizontalTileModel
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.models.VideoStoryShovelerModel
import com.amazon.music.views.library.models.VideoStoryTileModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.Block
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.LiveStream
import com.amazon.musicensembleservice.brush.PodcastBite
import com.amazon.musicensembleservice.brush.PodcastEpisode
import com.amazon.musicensembleservice.brush.PodcastShow
import com.amazon.musicensembleservice.brush.Track
import com.amazon.musicensembleservice.brush.VideoStory
import com.amazon.podcast.deeplinks.Deeplinks
import com.amazon.podcast.views.browseHomeWidgets.PodcastBitesVisualShovelerModel
import com.amazon.podcast.views.browseHomeWidgets.PodcastEpisodeDescriptiveShovelerModel
import com.amazon.podcast.views.browseHomeWidgets.PodcastVisualShovelerCompactModel
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemModel
import com.amazon.podcast.views.galleryTemplate.MediaItemViewModel
import com.amazon.podcast.views.verticalItemView.VerticalItemModel

class BrushShovelerConverter : BaseContainerModelConverter<Block> {
    /**
     * The branches are tested in order and only the first match builds a model, so podcast checks
     * win over the video story and generic shoveler cases. If no branch matches, for example a
     * block with no children that is not a recent-searches section, the result is null.
     */
    override fun convert(
        block: Block,
        childrenModels: List<BaseViewModel>?
    ): BaseViewContainerModel<out BaseViewModel>? {
        // Stays null unless one of the branches below assigns it.
        var shovelerModel: BaseViewContainerModel<out BaseViewModel>? = null
        // Descriptive shovelers whose first entity is a podcast episode become a list of episode
        // rows built from the entities, not from childrenModels.
        if (isPodcastEpisodeDescriptiveShoveler(block)) {
            val episodeRowItems: List<EpisodeRowItemModel> =
                convertToEpisodeRowItemModel(block.content.entities)
            shovelerModel =
                PodcastEpisodeDescriptiveShovelerModel(
                    block.blockRef,
                    episodeRowItems,
                    BrushLayoutTypeUtils.getTileLayoutType(block.renderingType),
                    block.tags,
                    block.title,
                    block.moreText,
                    block.uri
                )
        } else if (isPodcastBitesVisualShoveler(block)) {
            // Only PodcastBite entities become media items; the block's nextToken is passed on so
            // the row can page in more bites.
            val mediaItems = convertToMediaItemModel(block.content.entities, block.tags)
            shovelerModel = PodcastBitesVisualShovelerModel(
                block.blockRef,
                mediaItems,
                BrushLayoutTypeUtils.getTileLayoutType(block.renderingType),
                block.tags,
                block.title,
                block.subtitle,
                block.moreText,
                block.uri,
                block.content?.nextToken
            )
        } else if (isPodcastShowOrEpisodeVisualShoveler(block)
            && !isPodcastUserContentSection(block.tags)
        ) {
            // User-content podcast sections are excluded here so they fall through to the
            // PodcastShovelerModel branch below, even when they are rendered as visual shovelers.
            val verticalItems = convertToVerticalItemModel(block.content.entities, block.tags)
            shovelerModel = PodcastVisualShovelerCompactModel(
                block.blockRef,
                verticalItems,
                BrushLayoutTypeUtils.getTileLayoutType(block.renderingType),
                block.tags,
                block.title,
                block.moreText,
                block.uri
            )
        } else if (isPodcastUserContentSection(block.tags)) {
            // This branch is only reached when the tag check is true, so children is always the
            // empty list here. The container is built without tiles, whatever childrenModels
            // holds.
            val children =
                if (isPodcastUserContentSection(block.tags)) emptyList()
                else childrenModels

            shovelerModel = PodcastShovelerModel(
                block.blockRef,
                children ?: emptyList(),
                BrushLayoutTypeUtils.getTileLayoutType(block.renderingType),
                block.tags,
                block.title,
                moreText = block.moreText,
                moreTarget = block.uri
            )
        } else if (childrenModels != null && childrenModels.firstOrNull() is VideoStoryTileModel) {
            // Picked when the first child tile is a video story tile; the more-text argument is
            // passed as null, and recents sections get no more target.
            shovelerModel =
                VideoStoryShovelerModel(
                    block.blockRef,
                    childrenModels,
                    BrushLayoutTypeUtils.getTileLayoutType(block.renderingType),
                    block.tags,
                    block.title,
                    block.subtitle,
                    null,
                    nextPageToken = block.content?.nextToken,
                    moreTarget = if (isRecentsSection(block.tags)) null else block.uri
                )
        } else if (!childrenModels.isNullOrEmpty() && isAllAccessPlaylistsSection(block.tags)) {
            // All-access playlist rows get highlight strings derived from the title and tags,
            // which the ShovelerModel receives as stringsToHighlight.
            val allAccessPlaylistsStringsToHighlight =
                AllAccessPlaylistsUtils.getAllAccessPlaylistsStringsToHighlight(
                    block.title,
                    block.tags
                )
            val allAccessShovelerModel = ShovelerModel(
                block.blockRef,
                childrenModels,
                BrushLayoutTypeUtils.getTileLayoutType(block.renderingType),
                block.tags,
                block.title,
                block.subtitle,
                block.moreText,
                nextPageToken = block.content?.nextToken,
                moreTarget = if (isRecentsSection(block.tags)) null else block.uri,
                stringsToHighlight = allAccessPlaylistsStringsToHighlight
            )

            // Registers the finished model under the same tag string that
            // isAllAccessPlaylistsSection checks, so the hotspot experience can find this row.
            HotspotExperienceV2.addHotspot("hotspot-on-demand-playlists", allAccessShovelerModel)
            shovelerModel = allAccessShovelerModel
        } else if (!childrenModels.isNullOrEmpty()) {
            // Only the first entity decides the layout, so a row that starts with a live stream
            // uses the 16x9 layout for every tile. A null content or entity list gives false.
            val isLiveStream = block.content?.entities?.first() is LiveStream
            val tileLayoutType = if (isLiveStream) {
                // Live stream shovelers use the 16x9 layout type.
                BrushLayoutTypeUtils.get16X9TileLayoutType(block.renderingType)
            } else {
                BrushLayoutTypeUtils.getTileLayoutType(block.renderingType)
            }

            // Recents and video story rows hide the more text; only recents also drop the more
            // target, so a video story row can keep its uri while showing no more text.
            val isCarouselTray = isRecentsSection(block.tags) || isVideoStoryShoveler(block)
            val moreText = if (isCarouselTray) null else block.moreText
            shovelerModel = ShovelerModel(
                block.blockRef,
                childrenModels,
                tileLayoutType,
                block.tags,
                block.title,
                block.subtitle,
                moreText,
                nextPageToken = block.content?.nextToken,
                moreTarget = if (isRecentsSection(block.tags)) null else block.uri
            )
        } else if (isRecentSearchesSection(block.tags)) {
            // Recent searches keep a container even with no children, with only the reference,
            // layout, tags and title set.
            shovelerModel = ShovelerModel(
                block.blockRef, emptyList(),
                BrushLayoutTypeUtils.getTileLayoutType(block.renderingType),
                block.tags,
                block.title
            )
        }
        return shovelerModel
    }

    /**
     * Keeps only PodcastEpisode entities and skips nulls and every other type, so a mixed list of
     * three shows and two episodes yields two rows. The map call is used only for its side effect
     * of adding to episodeRows.
     */
    private fun convertToEpisodeRowItemModel(entities: List<Entity?>?): List<EpisodeRowItemModel> {
        val episodeRows: MutableList<EpisodeRowItemModel> = ArrayList()
        // Most metadata text fields are left empty and the uri is Uri.EMPTY; each row carries the
        // episode and show catalog ids, and its dates go through BrushConverterUtils.convertDate.
        entities?.filterIsInstance<PodcastEpisode>()?.map { podcastEpisode ->
            episodeRows.add(
                EpisodeRowItemModel(
                    podcastEpisode.blockRef,
                    PodcastMetadata(
                        podcastEpisode.blockRef,
                        Uri.EMPTY,
                        emptyList(),
                        podcastEpisode.catalogId,
                        "",
                        "",
                        "",
                        "",
                        "",
                        podcastEpisode.podcastShowCatalogId
                    ),
                    11,
                    podcastEpisode.catalogId,
                    podcastEpisode.podcastShowCatalogId,
                    podcastEpisode.title,
                    podcastEpisode.podcastShowTitle,
                    BrushConverterUtils.convertDate(podcastEpisode.publishDate),
                    podcastEpisode.durationSeconds.toInt(),
                    podcastEpisode.podcastShowImage?.url,
                    podcastEpisode.contentTraits,
                    podcastEpisode.availableUpsells,
                    podcastEpisode.playbackMode,
                    podcastEpisode.podcastEpisodeVariantId,
                    podcastEpisode.podcastShowVariantId,
                    BrushConverterUtils.convertDate(podcastEpisode.availabilityDate)
                )
            )
        }
        return episodeRows
    }

    /**
     * Builds vertical items for episodes first and shows second, so output order follows entity
     * type rather than input order. For example, [Show A, Episode B, Show C] becomes [Episode B,
     * Show A, Show C].
     */
    private fun convertToVerticalItemModel(entities: List<Entity?>?, tags: List<String>): List<VerticalItemModel> {
        val verticalItemModelList = mutableListOf<VerticalItemModel>()

        // process podcast episode entity collection
        entities?.filterIsInstance<PodcastEpisode>()
            ?.map { podcastEpisode ->
                verticalItemModelList.add(
                    VerticalItemModel(
                        podcastEpisode.blockRef,
                        PodcastMetadata(
                            podcastEpisode.blockRef,
                            Uri.EMPTY,
                            emptyList(),
                            podcastEpisode.catalogId,
                            "",
                            "",
                            "",
                            "",
                            "",
                            podcastEpisode.podcastShowCatalogId
                        ),
                        11,
                        podcastEpisode.catalogId,
                        podcastEpisode.podcastShowCatalogId,
                        podcastEpisode.title,
                        podcastEpisode.secondaryTitle,
                        podcastEpisode.durationSeconds.toLong(),
                        podcastEpisode.image.url,
                        false,
                        podcastEpisode.podcastEpisodeVariantId,
                        podcastEpisode.podcastShowVariantId,
                        podcastEpisode.availableUpsells,
                        podcastEpisode.playbackMode,
                        podcastEpisode.contentTraits,
                        BrushConverterUtils.convertDate(podcastEpisode.availabilityDate),
                        hasPodcastProgress(tags)
                    )
                )
            }

        // process podcast show entity collection
        entities?.filterIsInstance<PodcastShow>()
            ?.map { podcastShow ->
                val deeplink: String = Deeplinks.podcast(podcastShow.catalogId, podcastShow.title)
                // Shows carry the deeplink built above in their metadata, a zero duration, empty
                // episode ids and dates, and a progress flag of false. Episodes take their
                // progress flag from the block's tags.
                verticalItemModelList.add(
                    VerticalItemModel(
                        podcastShow.blockRef,
                        PodcastMetadata(
                            podcastShow.blockRef,
                            Uri.EMPTY,
                            emptyList(),
                            podcastShow.catalogId,
                            "",
                            deeplink,
                            "",
                            "",
                            "",
                            podcastShow.catalogId
                        ),
                        12,
                        "",
                        podcastShow.catalogId,
                        podcastShow.title,
                        podcastShow.secondaryTitle,
                        0L,
                        podcastShow.image?.url,
                        false,
                        "",
                        podcastShow.podcastShowVariantId,
                        podcastShow.availableUpsells,
                        podcastShow.playbackMode,
                        podcastShow.contentTraits,
                        "",
                        false
                    )
                )
            }

        return verticalItemModelList
    }

    /**
     * The tags parameter is not read; only PodcastBite entities are converted, and null or other
     * entities are skipped.
     */
    private fun convertToMediaItemModel(entities: List<Entity?>?, tags: List<String>?): List<MediaItemViewModel> {
        val mediaItemModelList = mutableListOf<MediaItemViewModel>()

        // Duration is converted to milliseconds as a Long. For example, 95 seconds gives 95 *
        // 1000L = 95000, and the Long multiplication keeps large values from overflowing Int.
        entities?.filterIsInstance<PodcastBite>()
            ?.map { podcastBite ->
                mediaItemModelList.add(
                    MediaItemViewModel(
                        podcastBite.blockRef,
                        PodcastMetadata(
                            podcastBite.blockRef,
                            Uri.EMPTY,
                            emptyList(),
                            podcastBite.catalogId,
                            "",
                            "",
                            "",
                            "",
                            "",
                            podcastBite.podcastShowCatalogId
                        ),
                        11,
                        podcastBite.catalogId,
                        podcastBite.image.url,
                        // duration in milliseconds
                        podcastBite.durationSeconds.toInt() * 1000L
                    )
                )
            }
        return mediaItemModelList
    }

    /**
     * Only the first entity is inspected; an empty list, a null first element or a null content
     * gives false.
     */
    private fun isPodcastEpisodeDescriptiveShoveler(block: Block): Boolean {
        return "DESCRIPTIVE_SHOVELER" == block.renderingType
                && block.content?.entities?.firstOrNull() is PodcastEpisode
    }

    /**
     * Same first-entity rule as above, with the VISUAL_SHOVELER rendering type and a PodcastBite
     * first entity.
     */
    private fun isPodcastBitesVisualShoveler(block: Block): Boolean {
        return "VISUAL_SHOVELER" == block.renderingType
                && block.content?.entities?.firstOrNull() is PodcastBite
    }

    /**
     * True for a visual shoveler whose first entity is either a show or an episode;
     * convertToVerticalItemModel then handles both kinds in one list.
     */
    private fun isPodcastShowOrEpisodeVisualShoveler(block: Block): Boolean {
        return "VISUAL_SHOVELER" == block.renderingType
                && (block.content?.entities?.firstOrNull() is PodcastShow || (block.content?.entities?.firstOrNull() is PodcastEpisode))
    }

    private fun isRecentsSection(tags: List<String>?): Boolean {
        return BrushRecentlyPlayedConverter.containsRecentlyPlayedTag(tags)
    }

    /**
     * A null tag list counts as not a recent-searches section.
     */
    private fun isRecentSearchesSection(tags: List<String>?): Boolean {
        return tags?.let { BrushRecentSearchConverter.containsRecentSearchesTag(it) } ?: false
    }

    /**
     * Exact string match against the same tag used as the hotspot key in convert.
     */
    private fun isAllAccessPlaylistsSection(tags: List<String>?): Boolean {
        return tags != null && tags.contains("hotspot-on-demand-playlists")
    }

    /**
     * True if any one of the three podcast tag checks matches; the tags must be non-null.
     */
    private fun isPodcastUserContentSection(tags: List<String>): Boolean {
        return (BrushPodcastShowConverter.containsPodcastShowTag(tags)
                || BrushPodcastEpisodeConverter.containsPodcastJumpBackInTag(tags)
                || BrushPodcastEpisodeConverter.containsPodcastSavedEpisodesTag(tags))
    }

    /**
     * Accepts a null block and returns false for it, as it does for an empty entity list.
     */
    private fun isVideoStoryShoveler(block: Block?): Boolean {
        return block?.content?.entities?.firstOrNull() is VideoStory
    }

    private fun isPodcastViewSection(tags: List<String>): Boolean {
        return BrushPodcastTileConverter.containsPodcastViewTag(tags)
    }

    private fun hasPodcastProgress(tags: List<String>): Boolean {
        return BrushPodcastEpisodeConverter.containsPodcastEpisodeProgressTag(tags)
    }

    /**
     * Returns null only when the block has no entity list; otherwise it returns a list, possibly
     * empty if no converter matched or every conversion returned null.
     */
    override fun getChildrenModels(data: Block): MutableList<BaseViewModel>? {
        // The rendering type is the default lookup key for BrushConverterFactory, overridden below
        // for podcast view and video story rows.
        var viewTypeKey = data.renderingType
        val isPodcastViewSection = isPodcastViewSection(data.tags)
        val entities = data.content?.entities
        if (entities == null) {
            return null
        }

        // The podcast view tag is checked first, so a podcast view row whose first entity is a
        // video story still uses the podcast key.
        if (isPodcastViewSection) {
            viewTypeKey = "podcast-view"
        } else if (entities.firstOrNull() is VideoStory) {
            viewTypeKey = "videoStoryTileKey"
        }

        // Recents rows use the recents vertical converter only when the feature flag is on;
        // otherwise the factory lookup applies. The safe cast yields null for a missing or
        // non-matching converter.
        val converter = if (isRecentsSection(data.tags)
            && Feature.home_recently_played_from_service.isEnabled()
        ) {
            BrushRecentsVerticalTileConverter()
        } else {
            BrushConverterFactory.getConverter(viewTypeKey) as?
                    SingleBaseModelConverter<Entity>
        }

        // Sized to the entity count, since each entity yields at most one tile.
        val tileModels = ArrayList<BaseViewModel>(entities.size)
        val horizontalMetrics: MutableList<ContentMetadata> = ArrayList()
        val verticalMetrics: MutableList<ContentMetadata> = ArrayList()
        val videoStoryMetrics: MutableList<VideoStoryMetadata> = ArrayList()

        // Video story metadata for all entities is gathered before the loop, so every tile's
        // conversion can see the full list along with its own position.
        val isVideoStoryConverter = converter is VideoStoryTileConverter
        if (isVideoStoryConverter) {
            videoStoryMetrics.addAll((converter as VideoStoryTileConverter).getVideoStoriesMetadata(entities))
        }

        // Tracks are pushed into the likes cache only when the likes capability is enabled and the
        // row uses the horizontal tile converter. Rows with no Track entities skip the cache call.
        if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled(
                Feature.album_detail_performance_improvements_phase1B.isEnabled(true)
            ) && converter is BrushHorizontalTileConverter && entities.isNotEmpty()
        ) {
            entities.filterIsInstance<Track>().let { trackList ->
                if (trackList.isNotEmpty()) {
                    LikesServiceProxy.cacheTracksFromMuseBrushEntities(entities = trackList)
                }
            }
        }

        // Each entity is converted in input order, so the metadata lists grow in the same order as
        // the tiles.
        for (entity in entities) {
            // The when branches narrow converter to its concrete type, so the metadata-taking
            // convert overloads can be called. For any other converter type, including null, a
            // null converter produces a null tile.
            val tileModel = when (converter) {
                is BrushHorizontalTileConverter ->
                    when (entity) {
                        is Track -> converter.convert(
                            entity,
                            horizontalMetrics,
                            tags = data.tags
                        )

                        else -> converter.convert(entity)
                    }

                is BrushVerticalTileConverter ->
                    when (entity) {
                        is Track -> {
                            // Only video tracks receive the shared vertical metadata list; audio
                            // tracks in a vertical row use the plain convert call.
                            if (entity.assetType == "VIDEO") {
                                converter.convert(entity, verticalMetrics)
                            } else {
                                converter.convert(entity)
                            }
                        }

                        else -> converter.convert(entity)
                    }

                is VideoStoryTileConverter -> converter.convert(
                    entity,
                    videoStoryMetrics,
                    entities.indexOf(entity)
                )

                else -> converter?.convert(entity)
            }

            // track metadata is collected for the tile converters' play queues
            val metric = tileModel as? HorizontalTileModel
            // The metadata is appended after the tile is built, so when the third track is
            // converted the list it receives holds entries for the first two tracks only.
            if (metric != null && entity is Track) {
                horizontalMetrics.add(metric.metadata)
            }

            val simpleHorizontalTileModel = tileModel as? SimpleHorizontalTileModel
            if (simpleHorizontalTileModel != null && entity is Track) {
                horizontalMetrics.add(simpleHorizontalTileModel.metadata)
            }

            // Vertical track tiles feed verticalMetrics the same way, which the next video track's
            // conversion then receives.
            val verticalTileModel = tileModel as? VerticalTileModel
            if (verticalTileModel != null && entity is Track) {
                verticalMetrics.add(verticalTileModel.metadata)
            }

            // Null tiles from unmatched converters or unsupported entities are dropped, so the
            // result can be shorter than the entity list.
            if (tileModel != null) {
                tileModels.add(tileModel)
            }
        }
        return tileModels
    }
}
