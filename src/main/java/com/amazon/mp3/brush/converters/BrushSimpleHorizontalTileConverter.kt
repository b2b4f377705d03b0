/*
 * Turns a Brush Block into one SimpleHorizontalTileModel by reading only the first entity in the
 * block's content and picking a builder by that entity's runtime type. Every builder except the
 * two podcast ones first needs the entity's identifier (asin, playlistId or stationKey) and yields
 * null without it. Each builder makes a ContentMetadata subtype with a playback uri, then wraps it
 * in the tile model with a numeric content type and artwork from createArtworkFrameModel. That
 * artwork gets a play icon only for stations. Subclasses can override the two-argument convert and
 * the album and track artwork hooks, and every builder accepts a tile type that defaults to
 * REGULAR.
 */
package com.amazon.mp3.brush.converters

import android.content.Context
import android.net.Uri

import com.amazon.mp3.auto.carmode.CarModePresetsUtility
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.PlaybackHandlerUtil
import com.amazon.music.find.converter.model.MusicSearchAlbum
import com.amazon.music.find.converter.model.MusicSearchArtist
import com.amazon.music.find.converter.model.MusicSearchTrack
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.SimpleHorizontalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.enums.HorizontalTileType
import com.amazon.musicensembleservice.brush.Album
import com.amazon.musicensembleservice.brush.Artist
import com.amazon.musicensembleservice.brush.Block
import com.amazon.musicensembleservice.brush.Playlist
import com.amazon.musicensembleservice.brush.PodcastEpisode
import com.amazon.musicensembleservice.brush.PodcastShow
import com.amazon.musicensembleservice.brush.Station
import com.amazon.musicensembleservice.brush.Track
import com.amazon.musicensembleservice.brush.UserPlaylist
import com.amazon.podcast.deeplinks.Deeplinks

import java.util.concurrent.TimeUnit

/**
 * The context is kept for subtitle text from CarModePresetsUtility and for building user playlist
 * content uris.
 */
open class BrushSimpleHorizontalTileConverter(private val context: Context) : SingleBaseModelConverter<Block> {
    /**
     * Passes a null metadataList, so a track tile always builds its own TrackMetadata from the
     * entity; subclasses cannot change this entry point, only the two-argument overload.
     */
    final override fun convert(data: Block): BaseViewModel? {
        return convert(data, null)
    }

    /**
     * Returns null in three cases: the entity list is null or empty, the first entity is none of
     * the eight handled types, or the chosen builder returns null. Entities after the first are
     * ignored. Only the track builder receives metadataList.
     */
    open fun convert(data: Block, metadataList: List<ContentMetadata>?): BaseViewModel? {
        var model: SimpleHorizontalTileModel? = null
        val entities = data.content?.entities
        if (!entities.isNullOrEmpty()) {
            // The when has no else branch, so an unhandled entity type leaves model null without
            // any log entry.
            when(val firstEntity = entities.first()){
                is Album -> model = convertAlbum(firstEntity, data)
                is Playlist -> model = convertPlaylist(firstEntity, data)
                is Station -> model = convertStation(firstEntity, data)
                is Track -> model = convertTrack(firstEntity, data, metadataList)
                is UserPlaylist -> model = convertUserPlaylist(firstEntity, data)
                is Artist -> model = convertArtist(firstEntity)
                is PodcastShow -> model = convertPodcastShow(firstEntity)
                is PodcastEpisode -> model = convertPodcastEpisode(firstEntity)
            }
        } else {
            // This log is written only for a missing or empty entity list, not for an unmatched or
            // rejected entity.
            Log.error(TAG,"This converter needs at least 1 entity to convert to a SimpleHorizontalTileModel")
        }
        return model
    }

    /**
     * There is no identifier check, so this always returns a model. target is the recommender play
     * deeplink and backgroundTarget opens the show page. uri is the barker uri rather than a
     * content uri, and a missing image gives a null artwork url.
     */
    protected fun convertPodcastShow(item: PodcastShow,
                                     tileType: HorizontalTileType = HorizontalTileType.REGULAR): SimpleHorizontalTileModel {
        val podcastMetadata = PodcastMetadata(
            viewId = item.blockRef,
            uri = ContentPlaybackUtils.getBarkerUri(),
            catalogId = item.catalogId,
            target = Deeplinks.top1RecommenderShowPlay(
                item.catalogId,
                item.title
            ),
            backgroundTarget = Deeplinks.podcast(item.catalogId, item.title),
            title = item.title,
            subTitle = item.subtitle,
            imageUrl = item.image?.url,
            podcastShowCatalogId = item.catalogId
        )
        // Content type 12: podcast show
        return SimpleHorizontalTileModel(
            item.blockRef,
            item.title,
            item.subtitle,
            artworkFrameModel = createArtworkFrameModel(item.blockRef, item.image?.url, 12),
            metadata = podcastMetadata,
            contentType = 12,
            horizontalTileType = tileType
        )
    }

    /**
     * Both deeplinks combine the parent show's catalog id and title with the episode's own. Unlike
     * the show builder, item.image is read without a null check.
     */
    protected fun convertPodcastEpisode(item: PodcastEpisode,
                                        tileType: HorizontalTileType = HorizontalTileType.REGULAR): SimpleHorizontalTileModel {
        val podcastMetadata = PodcastMetadata(
            viewId = item.blockRef,
            uri = ContentPlaybackUtils.getBarkerUri(),
            catalogId = item.catalogId,
            target = Deeplinks.top1RecommenderEpisodePlay(item.podcastShowCatalogId, item.catalogId, item.podcastShowTitle, item.title),
            backgroundTarget = Deeplinks.episode(item.podcastShowCatalogId, item.catalogId, item.podcastShowTitle, item.title),
            title = item.title,
            subTitle = item.subtitle,
            imageUrl = item.image.url,
            podcastShowCatalogId = item.podcastShowCatalogId
        )
        // Content type 11: podcast episode
        return SimpleHorizontalTileModel(
            item.blockRef,
            item.title,
            item.subtitle,
            artworkFrameModel = createArtworkFrameModel(item.blockRef, item.image.url, 11),
            metadata = podcastMetadata,
            contentType = 11,
            horizontalTileType = tileType
        )
    }

    /**
     * The tile and metadata title falls back to the block title when the playlist has none. A null
     * playlistId makes the result null. Only an image whose type is exactly "ORIGINAL_ART" is used
     * for artwork.
     */
    protected fun convertUserPlaylist(item: UserPlaylist,
                                      block: Block,
                                      tileType: HorizontalTileType = HorizontalTileType.REGULAR): SimpleHorizontalTileModel? {
        val title = item.title ?: block.title
        return item.playlistId?.let { playlistId ->
            val artworkImage = item.images?.firstOrNull {
                "ORIGINAL_ART" == it.type
            }
            // When no such image exists, the url is an empty string, not null, and that string
            // goes to both the metadata and the artwork model.
            val artworkImageUrl = if (artworkImage == null) "" else artworkImage.url
            // The uri given here is kept only if the generation below throws or returns null;
            // otherwise it is overwritten. The metadata must exist first because the generator
            // reads it.
            val metadata = UserPlaylistMetadata(
                viewId = item.blockRef,
                uri = Uri.parse(""),
                title = title,
                imageUrl = artworkImageUrl,
                description = item.description,
                trackCount = item.tracksCount,
                isOwned = item.isIsOwned,
                playlistId = playlistId,
                playmodeEligibility = BrushConverterUtils.convertPlaymodeEligibility(item.playmodeEligibility)
            )

            // A failure while generating the uri is logged and swallowed, so the tile is still
            // returned with the initial uri.
            try {
                PlaybackHandlerUtil.generateUserPlaylistContentUri(context, metadata)?.let {
                    metadata.uri = it
                }
            } catch (e: Exception) {
                Log.error(TAG, "Uri is empty for User Playlist.", e)
            }

            // Content type 1: playlist
            val contentType = 1
            // The subtitle is computed after the uri step, so it sees the final metadata.
            SimpleHorizontalTileModel(
                item.blockRef,
                title,
                CarModePresetsUtility.convertContentTypeToSubtitle(contentType, metadata, context),
                artworkFrameModel = createArtworkFrameModel(item.blockRef, artworkImageUrl, contentType),
                metadata = metadata,
                contentType = contentType,
                horizontalTileType = tileType
            )
        }
    }

    /**
     * A null asin makes the result null. The tile shows block.title, while the metadata carries
     * the album's own title. Only the first listed artist feeds the uri and artist fields. isOwned
     * can be true only when the album is a MusicSearchAlbum.
     */
    protected fun convertAlbum(item: Album,
                               block: Block,
                               tileType: HorizontalTileType = HorizontalTileType.REGULAR): SimpleHorizontalTileModel? {
        val albumId = item.asin
        return albumId?.let {
            val albumImageUrl = item.image?.url

            val artist = item.artists?.firstOrNull()
            val metadata = AlbumMetadata(
                    viewId = item.blockRef,
                    uri = ContentPlaybackUtils.getAlbumUri(artist?.name, item.title, albumId),
                    asin = albumId,
                    imageUrl = albumImageUrl,
                    artistAsin = artist?.asin,
                    artistTitle = artist?.name,
                    isInLibrary = item.isIsInLibrary ?: false,
                    isOwned = if (item is MusicSearchAlbum) item.isIsOwned else false,
                    supportedTiers = BrushConverterUtils.convertTiers(item.contentTiers),
                    title = item.title,
                    playmodeEligibility = BrushConverterUtils.convertPlaymodeEligibility(item.playmodeEligibility),
                    onDemandTiers = BrushConverterUtils.convertOnDemandTiers(item.contentTiers)
            )
            // Content type 0: album
            SimpleHorizontalTileModel(
                    item.blockRef,
                    block.title,
                    CarModePresetsUtility.convertContentTypeToSubtitle(0, metadata, context),
                    artworkFrameModel = getAlbumArtworkFrameModel(item),
                    metadata = metadata,
                    contentType = 0,
                    horizontalTileType = tileType
            )
        }
    }

    /**
     * Override hook for album artwork. By default it uses the album image url, or null, with
     * content type 0, so no play icon is added.
     */
    protected open fun getAlbumArtworkFrameModel(item: Album): ArtworkFrameModel {
        val albumImageUrl = item.image?.url
        return createArtworkFrameModel(item.blockRef, albumImageUrl, 0)
    }

    /**
     * A null asin makes the result null. When contentTypes is null, the metadata records
     * listOf("AUDIO"), and a null isIsOwned is stored as isAllOwned = false.
     */
    protected fun convertPlaylist(item: Playlist,
                                  block: Block,
                                  tileType: HorizontalTileType = HorizontalTileType.REGULAR): SimpleHorizontalTileModel? {
        val playlistId = item.asin
        return playlistId?.let {
            val playlistImageUrl = item.image?.url
            val metadata = PlaylistMetadata(
                    viewId = item.blockRef,
                    uri = ContentPlaybackUtils.getPlaylistUri(playlistId),
                    asin = playlistId,
                    imageUrl = playlistImageUrl,
                    isInLibrary = item.isIsInLibrary ?: false,
                    supportedTiers = BrushConverterUtils.convertTiers(item.contentTiers),
                    contentTypes = item.contentTypes ?: listOf("AUDIO"),
                    title = item.title,
                    isAllOwned = item.isIsOwned ?: false,
                    playmodeEligibility = BrushConverterUtils.convertPlaymodeEligibility(item.playmodeEligibility),
                    onDemandTiers = BrushConverterUtils.convertOnDemandTiers(item.contentTiers)
            )

            // Content type 8: video playlist, 1: playlist
            val contentType = if(item.contentTypes?.firstOrNull() == "VIDEO"){
                // Only the first contentTypes entry decides the type. For example,
                // ["VIDEO","AUDIO"] gives 8, while ["AUDIO","VIDEO"], an empty list or null gives
                // 1.
                8
            } else {
                1
            }

            SimpleHorizontalTileModel(
                    item.blockRef,
                    block.title,
                    CarModePresetsUtility.convertContentTypeToSubtitle(contentType, metadata, context),
                    artworkFrameModel = createArtworkFrameModel(item.blockRef, playlistImageUrl, contentType),
                    metadata = metadata,
                    contentType = contentType,
                    horizontalTileType = tileType
            )
        }
    }

    /**
     * A null stationKey makes the result null. explicitMap is derived from the per-tier parental
     * controls, and content type 3 is the only type that gets a play icon.
     */
    protected fun convertStation(item: Station,
                                 block: Block,
                                 tileType: HorizontalTileType = HorizontalTileType.REGULAR): SimpleHorizontalTileModel? {
        val stationKey = item.stationKey
        return stationKey?.let {
            val stationImageUrl = item.image?.url
            val metadata = StationMetadata(
                    viewId = item.blockRef,
                    uri = ContentPlaybackUtils.getStationUri(stationKey),
                    key = stationKey,
                    title = item.title,
                    imageUrl = stationImageUrl,
                    explicitMap = BrushConverterUtils.convertExplicitMap(item.parentalControlsPerContentTier),
                    supportedTiers = BrushConverterUtils.convertTiers(item.contentTiers)
            )

            // Content type 3: station
            SimpleHorizontalTileModel(
                    item.blockRef,
                    block.title,
                    CarModePresetsUtility.convertContentTypeToSubtitle(3, metadata, context),
                    artworkFrameModel = createArtworkFrameModel(item.blockRef, stationImageUrl, 3),
                    metadata = metadata,
                    contentType = 3,
                    horizontalTileType = tileType
            )
        }
    }

    /**
     * A null asin makes the result null. The content type is 7 only when assetType is exactly
     * "VIDEO", otherwise 2. enableAdd is turned off for video tracks, and the full metadataList is
     * attached to the model unchanged.
     */
    protected fun convertTrack(item: Track,
                               block: Block,
                               metadataList: List<ContentMetadata>?,
                               tileType: HorizontalTileType = HorizontalTileType.REGULAR): SimpleHorizontalTileModel? {
        val trackId = item.asin
        return trackId?.let {
            // Content type 7: video track, 2: track
            val contentType = if(item.assetType == "VIDEO"){
                7
            } else {
                2
            }
            // Metadata is rebuilt from the entity when no list is supplied or the tile is
            // DETAILED. Otherwise the first supplied entry is used as is. For example, a REGULAR
            // tile given a two-entry list takes entry 0 and ignores the Track's own fields.
            val trackMetadata = if (metadataList.isNullOrEmpty() || tileType == HorizontalTileType.DETAILED) {
                getTrackMetadata(item, block)
            } else {
                metadataList.first()
            }
            if (trackMetadata != null) {
                SimpleHorizontalTileModel(
                    item.blockRef,
                    block.title,
                    CarModePresetsUtility.convertContentTypeToSubtitle(contentType, trackMetadata, context),
                    artworkFrameModel = getTrackArtworkFrameModel(item),
                    enableAdd = item.assetType != "VIDEO",
                    isInLibrary = item.isIsInLibrary ?: false,
                    metadata = trackMetadata,
                    metadataList = metadataList,
                    contentType = contentType,
                    horizontalTileType = tileType
                )
            } else {
                null
            }
        }
    }

    /**
     * Override hook for track artwork. A track's own image wins, and its album's image is the
     * fallback, so a track with no image and no album gets a null url. The content type mirrors
     * convertTrack, 7 for video and 2 otherwise.
     */
    protected open fun getTrackArtworkFrameModel(item: Track): ArtworkFrameModel {
        val album = item.album
        val image = item.image
        val trackImageUrl = if (image == null) album?.image?.url else image.url
        return createArtworkFrameModel(item.blockRef, trackImageUrl, if (item.assetType == "VIDEO") 7 else 2)
    }

    /**
     * Public and usable on its own. It returns null only when the track has no asin. Nullable
     * flags default to false, assetType defaults to "AUDIO", and missing assetQualities become an
     * empty list before conversion.
     */
    fun getTrackMetadata(item: Track, block: Block): TrackMetadata? {
        val trackId = item.asin
        if (trackId == null) {
            return null
        } else {
            val album = item.album
            val image = item.image
            val trackImageUrl = if (image == null) album?.image?.url else image.url
            val artist = item.artists?.firstOrNull()
            // Recomputed here because the explicit flag below depends on it, independently of the
            // caller's content type.
            val contentType = if (item.assetType == "VIDEO") {
                7
            } else {
                2
            }
            return TrackMetadata(
                viewId = item.blockRef,
                uri = ContentPlaybackUtils.getTrackUri(trackId),
                asin = trackId,
                title = item.title,
                imageUrl = trackImageUrl,
                albumAsin = album?.asin,
                albumTitle = album?.title,
                artistAsin = artist?.asin,
                artistTitle = artist?.name,
                isOwned = item.isIsOwned ?: false,
                isInLibrary = item.isIsInLibrary ?: false,
                supportedTiers = BrushConverterUtils.convertTiers(item.contentTiers),
                assetType = item.assetType ?: "AUDIO",
                assetQuality =
                BrushConverterUtils.convertAssetQuality(item.assetQualities ?: emptyList()),
                duration = (item.duration ?: 0L).let { duration ->
                    TimeUnit.SECONDS.toMillis(duration)
                }.toInt(),
                // Videos are always flagged as explicit
                isExplicit = if (contentType == 7) {
                    true
                } else {
                    // For non-video tracks the explicit flag comes from the parental controls and
                    // is false when they or the flag are missing.
                    item.parentalControls?.isHasExplicitLanguage ?: false
                },
                playmodeEligibility = BrushConverterUtils.convertPlaymodeEligibility(item.playmodeEligibility),
                onDemandTiers = BrushConverterUtils.convertOnDemandTiers(item.contentTiers),
                trackId = if (item is MusicSearchTrack) item.trackId else null
            )
        }
    }

    /**
     * A null asin makes the result null. The tile shows primaryTitle, while the metadata title is
     * name. supportedTiers is set only for MusicSearchArtist and is null for other artists.
     */
    protected fun convertArtist(item: Artist,
                                tileType: HorizontalTileType = HorizontalTileType.REGULAR): SimpleHorizontalTileModel? {
        val artistId = item.asin
        return artistId?.let {
            val artistImageUrl = item.image?.url
            val metadata = ArtistMetadata(
                    viewId = item.blockRef,
                    uri = ContentPlaybackUtils.getArtistUri(artistId),
                    artistId = artistId,
                    title = item.name,
                    contributorAsin = item.contributorAsin,
                    imageUrl = artistImageUrl,
                    supportedTiers = if (item is MusicSearchArtist) BrushConverterUtils.convertTiers(item.contentTiers) else null
            )

            // Content type 4: artist
            SimpleHorizontalTileModel(
                    item.blockRef,
                    item.primaryTitle,
                    CarModePresetsUtility.convertContentTypeToSubtitle(4, metadata, context),
                    artworkFrameModel = createArtworkFrameModel(item.blockRef, artistImageUrl, 4),
                    metadata = metadata,
                    contentType = 4,
                    horizontalTileType = tileType
            )
        }
    }

    /**
     * Shared by every builder, so the play icon rule in getPlayIconType applies uniformly to each
     * tile's artwork.
     */
    protected fun createArtworkFrameModel(blockRef: String?, imageUrl: String?,
                                          contentType: Int): ArtworkFrameModel {
        return ArtworkFrameModel(
                blockRef,
                imageUrl,
                contentType,
                playIconType = getPlayIconType(contentType)
        )
    }

    protected fun getPlayIconType(contentType: Int): Int? {
        // Only stations (content type 3) get a play icon
        return when(contentType){
            3 -> 1
            else -> null
        }
    }

    companion object {
        /**
         * TAG labels the error logs for an empty block and for a failed user playlist uri.
         */
        private val TAG: String? = BrushSimpleHorizontalTileConverter::class.java.simpleName
    }
}
