/*
 * Builds search-result view models for a track's related playlist and converts the tracks inside
 * playback containers into horizontal tile models. Callers check isPlaybackContainerEligible
 * first; createSectionGridViewModel then wraps the converted search track in a
 * SectionGridViewModel whose label, artwork and subtitle come from the resolved related playlist
 * and the track's container metadata. extractedPlaybackContainers flattens a block's containers,
 * sending each child through convertEntity and convertTrack and keeping only the tracks that
 * convert. No state is kept between calls; the subtitle lookup reads string resources from the
 * application context.
 */
package com.amazon.mp3.brush.converters

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.music.find.api.util.RelatedEntityUtil
import com.amazon.music.find.converter.model.MusicSearchTrack
import com.amazon.music.freetier.featuregating.FMPMFeatureGating
import com.amazon.music.search.RelatedPlaylist
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.SectionGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.Block
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.PlaybackContainer
import com.amazon.musicensembleservice.brush.Playlist
import com.amazon.musicensembleservice.brush.Track

import java.util.concurrent.TimeUnit

/**
 * Shared utility object for playback container and related-playlist UI construction.
 *
 * Builds the related-playlist SectionGridViewModel used in search results
 * and converts the tracks of playback containers into view models.
 */
object BrushPlaybackContainerConverterUtils {
    fun createSectionGridViewModel(
        entity: Entity,
        renderingType: String,
        isNestedSectionGrid: Boolean,
    ): SectionGridViewModel? {
        // Any other entity type yields no grid at all, so callers get null rather than an empty
        // grid.
        if (entity !is MusicSearchTrack) return null

        // Null when the track has no related playlists, which leaves the label null and the
        // artwork with null id and URL.
        val relatedPlaylist = entity.relatedPlaylists?.let {
            RelatedEntityUtil.getRelatedPlaylist(it)
        }

        // This list stays empty if the factory's converter is not a SingleBaseModelConverter or
        // its convert returns null, and the grid is still built with no children.
        val models = mutableListOf<BaseViewModel>()

        // The first child is the entity itself, converted for the given rendering type.
        val track = BrushConverterFactory.getConverter(renderingType)
        (track as? SingleBaseModelConverter<Entity>)?.convert(entity)?.let {
            models.add(it)
        }

        // This metadata also picks the subtitle: only PlaylistMetadata yields one.
        val metadata = BrushConverterUtils.getContainerMetadata(entity)
        val itemBlockRef = entity.blockRef
        val label = relatedPlaylist?.title
        // Nested grids always use layout type 19.
        val layoutType = if (isNestedSectionGrid) 19 else BrushLayoutTypeUtils.getTileLayoutType(renderingType)
        val bundle = buildArtworkFromRelatedPlaylist(relatedPlaylist)
        val subtitle = metadata?.let { getContainerSubtitle(it) }

        // Arguments are positional and must follow the constructor's order; the grid's view id is
        // the track's blockRef, not the playlist's.
        return SectionGridViewModel(
            itemBlockRef, models, layoutType,
            null, label, subtitle,
            null, null, null, null,
            false, null, false, bundle,
            metadata, null,
        )
    }

    /**
     * The content type is fixed at 1 here, while track tiles use 2.
     */
    private fun buildArtworkFromRelatedPlaylist(
        relatedPlaylist: RelatedPlaylist?,
    ): ArtworkFrameModel {
        return ArtworkFrameModel(
            viewId = relatedPlaylist?.blockRef,
            imageUrl = relatedPlaylist?.imageUrl,
            contentType = 1,
        )
    }

    /**
     * Checks if a [MusicSearchTrack] qualifies for the related-playlist playback container.
     *
     * Requirements:
     * - The entity is at position 0
     * - [FMPMFeatureGating.SEARCH_ON_DEMAND_RELATED_PLAYLIST_TRACKS_WIDGET] is enabled
     * - The track has a non-empty [MusicSearchTrack.getRelatedPlaylists]
     * - [RelatedEntityUtil.isRelatedPlaylistFeaturedAndOnDemand] holds for the related playlists
     */
    fun isPlaybackContainerEligible(entity: Entity, position: Int): Boolean {
        // Cheap checks run first so the utility call and feature gate are reached only for a
        // MusicSearchTrack at position 0 with related playlists; position 1, for example, returns
        // false at once.
        if (position != 0) return false
        if (entity !is MusicSearchTrack) return false
        val relatedPlaylists = entity.relatedPlaylists
        if (relatedPlaylists.isNullOrEmpty()) return false
        val isRelatedPlaylistFeaturedAndOnDemand =
            RelatedEntityUtil.isRelatedPlaylistFeaturedAndOnDemand(entity.relatedPlaylists)
        val isPlaybackContainersEnabled =
            FMPMFeatureGating.SEARCH_ON_DEMAND_RELATED_PLAYLIST_TRACKS_WIDGET.isEnabled

        // Both the featured-and-on-demand check and the feature gate must hold; either one false
        // rejects the entity.
        if (!isRelatedPlaylistFeaturedAndOnDemand || !isPlaybackContainersEnabled) return false

        return true
    }

    /**
     * Only PlaylistMetadata gets a localized subtitle; every other metadata type returns null.
     * This needs the application to be initialized, since it reads its context.
     */
    private fun getContainerSubtitle(metadata: ContentMetadata): String? {
        val context = AmazonApplication.getApplication().applicationContext
        return when (metadata) {
            is PlaylistMetadata -> context.resources.getString(
                R.string.dmusic_all_access_playlist,
            )

            else -> null
        }
    }

    /**
     * Converts the tracks of every PlaybackContainer in the block into view models.
     */
    fun extractedPlaybackContainers(
        data: Block,
    ): List<BaseViewModel> {
        // Results from all containers are collected into one flat list, in block order and then
        // container order.
        val children = mutableListOf<BaseViewModel>()
        // A block with no content or no entities gives an empty list.
        val containerList = data.content?.entities
            ?: return emptyList()

        // Each top-level entity must be a PlaybackContainer; the hard cast throws
        // ClassCastException otherwise.
        containerList.forEach { entity ->
            val item = entity as PlaybackContainer
            // Children that are not tracks, or tracks without an ASIN, convert to null and are
            // dropped without changing the order of the rest.
            item.entities.forEach {
                val entity = convertEntity(it, item)
                if (entity != null) {
                    children += entity
                }
            }
        }

        return children
    }

    /**
     * Only Track entities produce a model; every other type maps to null.
     */
    private fun convertEntity(
        entity: Entity,
        playbackContainer: PlaybackContainer,
    ): BaseViewModel? = when (entity) {
        is Track -> convertTrack(entity, playbackContainer)
        else -> null
    }

    /**
     * A track without an ASIN cannot get a playback URI, so it returns null and is skipped.
     */
    private fun convertTrack(item: Track, playbackContainer: PlaybackContainer): HorizontalTileModel? {
        val asin = item.asin ?: return null
        // The tile subtitle is the playlist title only when the container is a Playlist; otherwise
        // it is null.
        val playlist = playbackContainer.container as? Playlist
        val album = item.album
        val image = item.image
        // The track's own image wins whenever it exists, even if its URL is null; the album image
        // is used only when the track has no image object.
        val trackImage = if (image != null) image.url else album?.image?.url
        // Only the first listed artist is recorded in the metadata.
        val artist = item.artists?.firstOrNull()
        // The tile title uses primaryTitle while the metadata uses title. Duration arrives in
        // seconds and is converted to milliseconds, so 215 becomes 215000, and a missing duration
        // becomes 0. A missing asset type defaults to "AUDIO". Container metadata is built from
        // the playback container and its blockRef.
        return HorizontalTileModel(
            viewId = item.blockRef,
            title = item.primaryTitle,
            subTitle = playlist?.title,
            tertiaryText = item.tertiaryTitle,
            artworkFrameModel = createArtworkFrameModel(
                blockRef = item.blockRef,
                imageUrl = trackImage,
                contentType = 2,
            ),
            contentType = 2,
            metadata = TrackMetadata(
                viewId = item.blockRef,
                uri = ContentPlaybackUtils.getTrackUri(asin),
                asin = asin,
                title = item.title,
                imageUrl = trackImage,
                albumAsin = album?.asin,
                albumTitle = album?.title,
                artistAsin = artist?.asin,
                artistTitle = artist?.name,
                isExplicit = item.parentalControls?.isHasExplicitLanguage == true,
                supportedTiers = BrushConverterUtils.convertTiers(item.contentTiers),
                assetType = item.assetType ?: "AUDIO",
                assetQuality = BrushConverterUtils.convertAssetQuality(item.assetQualities ?: emptyList()),
                duration = TimeUnit.SECONDS.toMillis(item.duration ?: 0).toInt(),
                playmodeEligibility = BrushConverterUtils.convertPlaymodeEligibility(item.playmodeEligibility),
                onDemandTiers = BrushConverterUtils.convertOnDemandTiers(item.contentTiers),
                containerMetadata = BrushConverterUtils.getContainerMetadata(playbackContainer, blockRef = playbackContainer.blockRef),
            ),
        )
    }

    /**
     * Thin wrapper whose resource id and image size default to null when not given.
     */
    private fun createArtworkFrameModel(
        blockRef: String,
        imageUrl: String?,
        contentType: Int,
        resourceId: Int? = null,
        imageSize: Int? = null,
    ) = ArtworkFrameModel(
        viewId = blockRef,
        imageUrl = imageUrl,
        contentType = contentType,
        resourceId = resourceId,
        imageSize = imageSize,
    )
}
