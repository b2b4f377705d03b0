/*
 * Turns one page-API Entity into a tile view model for horizontal layouts, or into an episode row
 * model for podcast episodes. The public convert picks exactly one private converter by checking
 * the entity's content fields in a fixed order. Each converter reads the item's images, titles and
 * labels, builds an ArtworkFrameModel and a typed metadata object, and wraps them in a
 * HorizontalTileModel, returning null when the item lacks its identifying key. Album and track
 * conversion also pass the item's encodings through removeImmersiveEncoding, which reads the
 * device's spatial-audio capability on every call. The class keeps no state of its own between
 * calls.
 */
package com.amazon.mp3.brush.v3.converters

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.brush.LabelsUtils
import com.amazon.mp3.brush.converters.BrushConverterUtils
import com.amazon.mp3.brush.converters.TrackDownloadStateModelConverter
import com.amazon.mp3.brush.v3.extensions.getOriginalArtOrDefault
import com.amazon.mp3.library.cache.likes.LikesStateCacheManager
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.music.page.api.model.Album
import com.amazon.music.page.api.model.Artist
import com.amazon.music.page.api.model.AssetType
import com.amazon.music.page.api.model.Barker
import com.amazon.music.page.api.model.Button
import com.amazon.music.page.api.model.Entity
import com.amazon.music.page.api.model.Genre
import com.amazon.music.page.api.model.Playlist
import com.amazon.music.page.api.model.PodcastEpisode
import com.amazon.music.page.api.model.Station
import com.amazon.music.page.api.model.Track
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.GenreMetadata
import com.amazon.music.views.library.metadata.NavigationMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemModel
import java.util.concurrent.TimeUnit

/**
 * The [SingleBaseModelConverter] to parse [HorizontalTileModel] from [Entity].
 */
open class BrushV3HorizontalTileConverter : SingleBaseModelConverter<Entity> {
    /**
     * The item to be used to derive the [BaseViewModel] object.
     * @param data The [Entity] to convert.
     * @return [BaseViewModel] from input object type.
     */
    override fun convert(data: Entity): BaseViewModel? = convert(data, null)

    /**
     * The item to be used to derive the [BaseViewModel] object.
     * @param metadataList The optional content metadata list for item.
     * @param data The [Entity] to convert.
     * @return [BaseViewModel] from input object type.
     */
    open fun convert(data: Entity, metadataList: List<ContentMetadata>?): BaseViewModel? {
        // The first non-null field wins, so an entity carrying both an album and a track becomes
        // an album tile. If that converter then returns null for a missing key, the result is null
        // rather than falling through to a later field.
        return when {
            data.album != null -> convertAlbum(data.album)
            data.playlist != null -> convertPlaylist(data.playlist)
            data.station != null -> convertStation(data.station)
            // Only the track branch receives metadataList; the one-argument convert passes null
            // here.
            data.track != null -> convertTrack(data.track, metadataList)
            data.genre != null -> convertGenre(data.genre)
            data.artist != null -> convertArtist(data.artist)
            data.barker != null -> convertBarker(data.barker)
            data.button != null -> convertButton(data.button)
            // This branch yields an EpisodeRowItemModel rather than a HorizontalTileModel, so
            // callers should not assume the tile type.
            data.podcastEpisode != null -> convertPodcastEpisode(data.podcastEpisode)
            else -> null
        }
    }

    /**
     * Converts AlbumItem to HorizontalTileModel.
     */
    private fun convertAlbum(item: Album): HorizontalTileModel? {
        // The asin is the one required field: without it no tile is produced, while every other
        // missing field just becomes a null property.
        val asin = item.asin ?: return null

        // get required fields
        val artistItem = item.artists?.let { it.firstOrNull() }
        // Only the first listed artist is used for the artist asin, artist name and the playback
        // URI; an empty or null list leaves all three null.
        val image = item.images?.getOriginalArtOrDefault()

        // removes immersive and Atmos encoding according to the features being supported
        val updatedContentEncoding = removeImmersiveEncoding(item.contentEncoding)

        // The artwork and the tile are both given 0 here, whereas the other converters compute or
        // hard-code their own value.
        val artworkFrameModel = ArtworkFrameModel(
            viewId = item.blockRef,
            imageUrl = image?.src,
            contentType = 0
        )
        // isDownloaded is always false in this path, whatever the album's local state.
        val metadata = AlbumMetadata(
            viewId = item.blockRef,
            title = item.title,
            asin = asin,
            imageUrl = image?.src,
            artistAsin = artistItem?.asin,
            artistTitle = artistItem?.name,
            isInLibrary = item.isInLibrary,
            isDownloaded = false,
            supportedTiers = BrushConverterUtils.convertTiers(item.contentTiers),
            playmodeEligibility = item.playmodeEligibility?.let {
                // Skipped entirely when the API gives no playmode eligibility, leaving the
                // metadata field null.
                BrushConverterUtils.convertPlaymodeEligibility(it)
            },
            onDemandTiers = BrushConverterUtils.convertOnDemandTiers(item.contentTiers),
            uri = ContentPlaybackUtils.getAlbumUri(artistItem?.name, item.title, asin)
        )

        // The tile's visible text comes from the primary, secondary and tertiary titles, while the
        // metadata keeps the plain title.
        return HorizontalTileModel(
            viewId = item.blockRef,
            label = LabelsUtils.getLabelTitleFromLabels(item.labels),
            title = item.primaryTitle,
            subTitle = item.secondaryTitle,
            tertiaryText = item.tertiaryTitle,
            artworkFrameModel = artworkFrameModel,
            contentEncoding = updatedContentEncoding,
            contentType = 0,
            metadata = metadata
        )
    }

    /**
     * Converts PlaylistItem to HorizontalTileModel.
     */
    private fun convertPlaylist(item: Playlist): HorizontalTileModel? {
        // A playlist with no asin yields no tile.
        val asin = item.asin ?: return null

        // get required fields
        val image = item.images?.getOriginalArtOrDefault()
        // video playlists use version 8, all others version 1
        val version = if (item.assetTypes?.firstOrNull() == AssetType.VIDEO) 8 else 1

        // The same version value goes to the artwork, the tile's contentType and the isVideo flag,
        // so the three stay in step. Only the first asset type decides it: a playlist listing
        // [AUDIO, VIDEO] gets 1.
        val artworkFrameModel = ArtworkFrameModel(
            viewId = item.blockRef,
            imageUrl = image?.src,
            contentType = version
        )
        val tiers = BrushConverterUtils.convertTiers(item.contentTiers)
        // isAllOwned treats a missing ownership flag as false.
        val metadata = PlaylistMetadata(
            viewId = item.blockRef,
            asin = asin,
            title = item.title,
            imageUrl = image?.src,
            isInLibrary = item.isInLibrary,
            isAllOwned = item.isOwned ?: false,
            supportedTiers = tiers,
            onDemandTiers = BrushConverterUtils.convertOnDemandTiers(item.contentTiers),
            playmodeEligibility = item.playmodeEligibility?.let {
                // convert the api value into the Domain object
                BrushConverterUtils.convertPlaymodeEligibility(it)
            },
            contentTypes = item.assetTypes?.mapNotNull { it.toString() } ?: emptyList(),
            uri = ContentPlaybackUtils.getPlaylistUri(asin)
        )
        // True only for the video branch of version above.
        val isVideo = version == 8

        // Unlike the album tile, no contentEncoding is passed for playlists.
        return HorizontalTileModel(
            viewId = item.blockRef,
            label = LabelsUtils.getLabelTitleFromLabels(item.labels),
            title = item.primaryTitle,
            subTitle = item.secondaryTitle,
            tertiaryText = item.tertiaryTitle,
            artworkFrameModel = artworkFrameModel,
            metadata = metadata,
            contentType = version
        )
    }

    /**
     * Converts StationItem to HorizontalTileModel.
     */
    private fun convertStation(item: Station): HorizontalTileModel? {
        // Stations are keyed by stationKey rather than an asin; without one no tile is made.
        val stationKey = item.stationKey ?: return null

        // get required fields
        val image = item.images?.getOriginalArtOrDefault()
        val tiers = BrushConverterUtils.convertTiers(item.contentTiers)

        val artworkFrameModel = ArtworkFrameModel(
            viewId = item.blockRef,
            imageUrl = image?.src,
            contentType = 3
        )
        // explicitMap is always empty for stations built here.
        val metadata = StationMetadata(
            viewId = item.blockRef,
            title = item.title,
            key = stationKey,
            imageUrl = image?.src,
            explicitMap = emptyMap(),
            supportedTiers = tiers,
            uri = ContentPlaybackUtils.getStationUri(stationKey)
        )
        // The tile title is the station's title, not primaryTitle as in the other content
        // converters.
        return HorizontalTileModel(
            viewId = item.blockRef,
            label = LabelsUtils.getLabelTitleFromLabels(item.labels),
            title = item.title,
            subTitle = item.secondaryTitle,
            tertiaryText = item.tertiaryTitle,
            artworkFrameModel = artworkFrameModel,
            metadata = metadata,
            contentType = 3
        )
    }

    /**
     * Converts TrackItem to HorizontalTileModel.
     */
    private fun convertTrack(item: Track, metadataList: List<ContentMetadata>?): HorizontalTileModel? {
        // A track with no asin yields no tile.
        val asin = item.asin ?: return null

        // get required fields
        val album = item.album
        // This image feeds only the tile's artwork; the metadata imageUrl comes from trackArt
        // below.
        val image = item.images?.getOriginalArtOrDefault()
        val artist = item.artists?.let { it.firstOrNull() }
        // the first track image is used, falling back to the first album image when it is missing
        val trackImage = item.images?.firstOrNull()
        // For example, a track with no images but an album whose first image has a src takes the
        // album's src. A present track image whose src is null is still used, giving null.
        val trackArt = if (trackImage == null) album?.images?.firstOrNull()?.src else trackImage.src
        val contentEncoding = item.contentEncoding

        // store version because it is used in multiple places
        val version = if (AssetType.VIDEO == item.assetType) {
            // Video tracks use 7, and the isExplicit check below depends on this exact value.
            7
        } else {
            2
        }

        // removes immersive and Atmos encoding according to the features being supported
        val updatedContentEncoding = removeImmersiveEncoding(contentEncoding)

        // Assigned exactly once inside the synchronized block, which a val allows.
        val isLiked: Boolean
        // The likes cache is read while holding the LikesServiceProxy monitor, so it cannot
        // interleave with any other code that synchronizes on that same object.
        synchronized(LikesServiceProxy) {
            // A missing cache instance or an asin not in the cache both count as not liked.
            isLiked = LikesStateCacheManager.getInstance()?.get(asin) ?: false
        }

        // Duration arrives in seconds and is stored in milliseconds, e.g. 215 becomes 215000.
        // longValueExact throws if the value does not fit in a Long, and the toInt narrowing wraps
        // for durations above about 24.8 days.
        val metadata = TrackMetadata(
            viewId = item.blockRef,
            title = item.title,
            asin = asin,
            imageUrl = trackArt,
            duration = TimeUnit.SECONDS.toMillis(item.duration.longValueExact()).toInt(),
            albumAsin = album?.asin,
            albumTitle = album?.title,
            artistAsin = artist?.asin,
            artistTitle = artist?.name,
            isOwned = item.isOwned ?: false,
            isInLibrary = item.isInLibrary ?: false,
            supportedTiers = BrushConverterUtils.convertTiers(item.contentTiers),
            onDemandTiers = BrushConverterUtils.convertOnDemandTiers(item.contentTiers),
            contentEncodings = updatedContentEncoding,
            isExplicit = if (version == 7) {
                // Every video track is flagged explicit, whatever its parental controls say.
                true
            } else {
                // Audio tracks are explicit only when the flag is present and true; a missing
                // parentalControls counts as not explicit.
                item.parentalControls?.hasExplicitLanguage == true
            },
            assetQuality = BrushConverterUtils.convertAssetQualityPage(
                item.assetQualities ?: emptyList()
            ),
            playmodeEligibility = item.playmodeEligibility?.let {
                // convert the api value into the Domain object
                BrushConverterUtils.convertPlaymodeEligibility(it)
            },
            assetType = (item.assetType ?: AssetType.AUDIO).toString(),
            uri = ContentPlaybackUtils.getTrackUri(asin)
        )

        // This tile also carries the encodings, rank data and like state. downloadStateModel is
        // derived from whatever downloadState the new TrackMetadata holds, since this code does
        // not set it. A null rank or rankMovement stays null instead of becoming the text "null".
        return HorizontalTileModel(
            viewId = item.blockRef,
            label = LabelsUtils.getLabelTitleFromLabels(item.labels),
            title = item.primaryTitle,
            subTitle = item.secondaryTitle,
            tertiaryText = item.tertiaryTitle,
            artworkFrameModel = ArtworkFrameModel(
                viewId = item.blockRef,
                imageUrl = image?.src,
                contentType = version
            ),
            metadata = metadata,
            contentType = version,
            contentEncoding = updatedContentEncoding,
            metadataList = metadataList,
            downloadStateModel = TrackDownloadStateModelConverter().convert(metadata.downloadState),
            rank = item.rank?.toString(),
            rankMovement = item.rankMovement?.toString(),
            isLiked = isLiked
        )
    }

    /**
     * Converts GenreItem to HorizontalTileModel.
     */
    private fun convertGenre(item: Genre): HorizontalTileModel? {
        // Genres need an id, which becomes the metadata's browseId; stationKey may still be null.
        val id = item.id ?: return null

        // get required fields
        val image = item.images?.getOriginalArtOrDefault()

        val artworkFrameModel = ArtworkFrameModel(
            viewId = item.blockRef,
            imageUrl = image?.src,
            contentType = 5
        )
        // The genre URI takes no arguments, so it does not vary with the genre.
        val metadata = GenreMetadata(
            viewId = item.blockRef,
            title = item.title,
            stationKey = item.stationKey,
            browseId = id,
            imageUrl = image?.src,
            uri = ContentPlaybackUtils.getGenreUri()
        )
        return HorizontalTileModel(
            viewId = item.blockRef,
            label = LabelsUtils.getLabelTitleFromLabels(item.labels),
            title = item.primaryTitle,
            subTitle = item.secondaryTitle,
            tertiaryText = item.tertiaryTitle,
            artworkFrameModel = artworkFrameModel,
            metadata = metadata,
            contentType = 5
        )
    }

    /**
     * Converts ArtistItem to HorizontalTileModel.
     */
    private fun convertArtist(item: Artist): HorizontalTileModel? {
        // The asin is required; contributorAsin is passed through even when null.
        val asin = item.asin ?: return null

        // get required fields
        val image = item.images?.getOriginalArtOrDefault()

        val artworkFrameModel = ArtworkFrameModel(
            viewId = item.blockRef,
            imageUrl = image?.src,
            contentType = 4
        )
        // The artist URI takes no arguments, so it is the same for every artist.
        val metadata = ArtistMetadata(
            viewId = item.blockRef,
            asin = asin,
            imageUrl = image?.src,
            name = item.name,
            contributorAsin = item.contributorAsin,
            uri = ContentPlaybackUtils.getArtistUri()
        )
        return HorizontalTileModel(
            viewId = item.blockRef,
            label = LabelsUtils.getLabelTitleFromLabels(item.labels),
            title = item.primaryTitle,
            subTitle = item.secondaryTitle,
            tertiaryText = item.tertiaryTitle,
            artworkFrameModel = artworkFrameModel,
            metadata = metadata,
            contentType = 4
        )
    }

    /**
     * Converts Barker to HorizontalTileModel.
     */
    private fun convertBarker(item: Barker): HorizontalTileModel? {
        // A barker is only useful as a navigation link, so without a target no tile is built.
        val target = item.target
        if (target == null) {
            return null
        }
        val image = item.images?.getOriginalArtOrDefault()

        // The artwork gets a null contentType while the tile below uses 2.
        val artworkFrameModel = ArtworkFrameModel(
            viewId = item.blockRef,
            imageUrl = image?.src,
            contentType = null
        )
        // NavigationMetadata holds only the target and the URI, with no title or image.
        val metadata = NavigationMetadata(
            viewId = item.blockRef,
            target = target,
            uri = ContentPlaybackUtils.getBarkerUri()
        )
        // No label or tertiary text is set for barkers.
        return HorizontalTileModel(
            viewId = item.blockRef,
            title = item.title,
            subTitle = item.subTitle,
            artworkFrameModel = artworkFrameModel,
            metadata = metadata,
            contentType = 2
        )
    }

    /**
     * Converts Button to HorizontalTileModel.
     */
    private fun convertButton(item: Button): HorizontalTileModel? {
        // As with barkers, a button without a target produces nothing.
        val target = item.target
        if (target == null) {
            return null
        }
        val image = item.images?.getOriginalArtOrDefault()
        val artworkFrameModel = ArtworkFrameModel(
            viewId = item.blockRef,
            imageUrl = image?.src,
            contentType = null
        )
        val metadata = NavigationMetadata(
            viewId = item.blockRef,
            target = target,
            uri = ContentPlaybackUtils.getButtonUri()
        )
        // Buttons show a title only, with no subtitle, label or tertiary text.
        return HorizontalTileModel(
            viewId = item.blockRef,
            title = item.title,
            artworkFrameModel = artworkFrameModel,
            metadata = metadata,
            contentType = 2
        )
    }

    /**
     * Converts PodcastEpisodeContent to EpisodeRowItemModel.
     */
    private fun convertPodcastEpisode(item: PodcastEpisode): EpisodeRowItemModel? {
        // The catalogId is the only required field; the other episode values may be null.
        if (item.catalogId != null) {
            // The arguments are positional, so their order must match EpisodeRowItemModel's
            // constructor exactly. The metadata always has an empty target and no tags, and the
            // duration is narrowed to an Int.
            return EpisodeRowItemModel(
                item.blockRef,
                PodcastMetadata(
                    viewId = item.blockRef,
                    tags = listOf(),
                    catalogId = item.catalogId,
                    target = "",
                    backgroundTarget = null,
                    title = item.title,
                    subTitle = item.subtitle,
                    imageUrl = item.podcastShowImage?.src,
                    podcastShowCatalogId = item.podcastShowCatalogId,
                    uri = ContentPlaybackUtils.getPodcastEpisodeUri()
                ),
                11,
                item.catalogId,
                item.podcastShowCatalogId,
                item.title,
                item.subtitle,
                item.publishDate,
                item.durationSeconds.toInt(),
                item.image?.src,
                item.contentTraits,
                item.availableUpsells,
                item.playbackMode?.toString(),
                item.podcastEpisodeVariantId,
                item.podcastShowVariantId,
                item.availabilityDate
            )
        } else {
            // An episode with no catalogId produces no row.
            return null
        }
    }

    /**
     * Removes the immersive encoding when spatial audio is enabled, otherwise the Atmos and
     * 360 Reality Audio availability encodings.
     */
    private fun removeImmersiveEncoding(contentEncoding: MutableList<String>?): MutableList<String>? {
        // check to see if immersive audio is enabled
        val isImmersiveSupported = AmazonApplication.getCapabilities().isSpatialAudioEnabled(AmazonApplication.getContext())

        // The list is edited in place, so the entity's own list is changed and that same list is
        // returned. A null list goes to the else branch, where the safe calls do nothing.
        if (isImmersiveSupported && contentEncoding != null) {
            if (contentEncoding.contains("immersive")) {
                // With spatial audio on, only "immersive" is dropped: ["immersive",
                // "atmosAvailable"] becomes ["atmosAvailable"].
                contentEncoding.remove("immersive")
            }
        } else {
            // With spatial audio off, both availability markers are dropped: ["atmosAvailable",
            // "immersive"] becomes ["immersive"].
            if (contentEncoding?.contains("atmosAvailable") == true) {
                contentEncoding?.remove("atmosAvailable")
            }
            if (contentEncoding?.contains("ra360Available") == true) {
                // remove deletes only the first match, so a repeated entry keeps one copy per
                // extra occurrence.
                contentEncoding?.remove("ra360Available")
            }
        }
        return contentEncoding
    }
}
