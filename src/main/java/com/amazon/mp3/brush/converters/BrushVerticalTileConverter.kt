/*
 * Turns brush catalog entities into view models for vertical tile shelves. The public convert
 * checks the entity's runtime type and hands it to one private converter per type. Each converter
 * builds a typed metadata object (URI, ids, tiers, playmode eligibility) and wraps it, with the
 * entity's titles and an artwork frame, in a VerticalTileModel. Suggested artists, podcast
 * episodes and the see-more podcast show path build other model types instead. Most converters
 * share createArtworkFrameModel, which picks the play icon from the content type. Unknown entity
 * types, and entities missing a field a converter requires, yield null.
 */
package com.amazon.mp3.brush.converters

import android.net.Uri
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.brush.AllAccessPlaylistsUtils
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.merch.MerchMshopCampaign
import com.amazon.mp3.merch.MerchUriUtils
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.mp3.util.StringUtil
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.GenreMetadata
import com.amazon.music.views.library.metadata.LivestreamMetadata
import com.amazon.music.views.library.metadata.MerchMetadata
import com.amazon.music.views.library.metadata.NavigationMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.FollowTileModel
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.musicensembleservice.brush.Album
import com.amazon.musicensembleservice.brush.Artist
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.FeaturedBarker
import com.amazon.musicensembleservice.brush.Genre
import com.amazon.musicensembleservice.brush.LiveStream
import com.amazon.musicensembleservice.brush.Merch
import com.amazon.musicensembleservice.brush.Playlist
import com.amazon.musicensembleservice.brush.PodcastEpisode
import com.amazon.musicensembleservice.brush.PodcastShow
import com.amazon.musicensembleservice.brush.Station
import com.amazon.musicensembleservice.brush.Track
import com.amazon.musicensembleservice.brush.UserPlaylist
import com.amazon.podcast.deeplinks.Deeplinks
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemModel
import com.amazon.podcast.views.horizontalRowItemsListView.PodcastHorizontalRowItemModel
import java.util.concurrent.TimeUnit

/**
 * Stateless converter: every call reads only its argument plus global application state
 * (child-user status, spatial audio capability, feature flags), so results can change between
 * calls when that state changes.
 */
class BrushVerticalTileConverter :
    SingleBaseModelConverter<Entity> {
    /**
     * Delegates with a null metadata list, so tiles built through this entry point never carry a
     * metadataList, including track tiles.
     */
    override fun convert(data: Entity): BaseViewModel? {
        return convert(data, null)
    }

    /**
     * The metadataList is forwarded only to the track branch; every other branch ignores it. Any
     * Entity subtype not matched below, including a null-free but unlisted type, falls through to
     * null, so callers must tolerate missing tiles.
     */
    fun convert(
        data: Entity,
        metadataList: List<ContentMetadata>?,
    ): BaseViewModel? {
        when (data) {
            is Album -> {
                return convertAlbum(data)
            }

            is com.amazon.musicensembleservice.brush.Playlist -> {
                return convertPlaylist(data)
            }

            is com.amazon.musicensembleservice.brush.Station -> {
                return convertStation(data)
            }

            is com.amazon.musicensembleservice.brush.Track -> {
                return convertTrack(data, metadataList)
            }

            is com.amazon.musicensembleservice.brush.Genre -> {
                return convertGenre(data)
            }

            is com.amazon.musicensembleservice.brush.Artist -> {
                return convertArtist(data)
            }

            is com.amazon.musicensembleservice.brush.UserPlaylist -> {
                return convertUserPlaylist(data)
            }

            is com.amazon.musicensembleservice.brush.FeaturedBarker -> {
                return convertFeaturedBarker(data)
            }

            is com.amazon.musicensembleservice.brush.LiveStream -> {
                return convertLivestream(data)
            }

            is com.amazon.musicensembleservice.brush.PodcastShow -> {
                return convertPodcastShow(data)
            }

            is com.amazon.musicensembleservice.brush.PodcastEpisode -> {
                return convertPodcastEpisode(data)
            }

            is Merch -> {
                return convertMerch(data)
            }

            else -> return null
        }
    }

    /**
     * Never returns null: an album without an asin still yields a tile, with a null asin in its
     * URI and metadata. The tile and its artwork use content type 0, which getPlayIconType maps to
     * no play icon.
     */
    private fun convertAlbum(item: Album): VerticalTileModel {
        val asin = item.asin
        val imageUrl = item.image?.url
        // Only the first listed artist feeds the URI and the artist fields; a null or empty list
        // leaves them null.
        val artist = item.artists?.firstOrNull()
        val blockRef = item.blockRef
        // removeImmersiveEncoding edits item.contentEncoding in place and returns that same list,
        // so the metadata built below from item.contentEncoding already sees the filtered
        // encodings. This only holds because this call comes first.
        val contentEncodings = removeImmersiveEncoding(item.contentEncoding)

        val metadata =
            AlbumMetadata(
                viewId = blockRef,
                uri = ContentPlaybackUtils.getAlbumUri(artist?.name, item.title, asin),
                tags = null,
                asin = asin,
                title = item.title,
                imageUrl = imageUrl,
                cachedImageId = null,
                artistAsin = artist?.asin,
                artistTitle = artist?.name,
                isInLibrary = item.isIsInLibrary,
                isOwned = false,
                supportedTiers = BrushConverterUtils.convertTiers(item.contentTiers),
                isExplicit = false,
                trackCount = null,
                isFollowed = null,
                contentEncodings = item.contentEncoding,
                playmodeEligibility = BrushConverterUtils.convertPlaymodeEligibility(item.playmodeEligibility),
                onDemandTiers = BrushConverterUtils.convertOnDemandTiers(item.contentTiers),
                isDownloaded = null,
                languageOfPerformances = null,
            )
        // The explicit label is stripped only from the displayed primary title for child users;
        // metadata.title keeps item.title unchanged.
        val primaryTitle =
            if (ChildUserUtil.isChildUser(
                    AmazonApplication.getApplication().applicationContext,
                )
            ) {
                StringUtil.removeExplicitLabelFromAlbumOrTrackTitle(item.primaryTitle)
            } else {
                item.primaryTitle
            }
        // The on-demand badge is computed from the finished metadata, so it must be built after
        // AlbumMetadata is complete.
        return VerticalTileModel(
            item.blockRef,
            primaryTitle,
            item.secondaryTitle,
            item.tertiaryTitle,
            createArtworkFrameModel(item.blockRef, imageUrl, 0, metadata),
            contentEncodings,
            0,
            metadata,
            label = item.label,
            allAccessLabel = AllAccessPlaylistsUtils.getOnDemandBadging(metadata),
        )
    }

    /**
     * Never returns null. The entity's tertiaryTitle is shown as the tile label, not as tertiary
     * text, and the ref marker is derived from the LISTING campaign and the artist asin.
     */
    private fun convertMerch(item: Merch): VerticalTileModel {
        val asin = item.asin
        val imageUrl = item.image?.url
        val metadata =
            MerchMetadata(
                item.blockRef,
                MerchUriUtils.getMerchUri(merchAsin = asin, artistId = item.artistAsin),
                null,
                asin = asin,
                artistAsin = item.artistAsin,
                ref = MerchUriUtils.getRefMarker(MerchMshopCampaign.LISTING, item.artistAsin),
                tag = null,
            )
        return VerticalTileModel(
            viewId = item.blockRef,
            title = item.primaryTitle,
            subTitle = item.secondaryTitle,
            tertiaryText = null,
            artworkFrameModel = createArtworkFrameModel(item.blockRef, imageUrl, 13, metadata),
            contentType = 13,
            metadata = metadata,
            label = item.tertiaryTitle,
        )
    }

    /**
     * Returns null when the asin is null. Content encodings are always null for playlists.
     */
    private fun convertPlaylist(item: Playlist): VerticalTileModel? {
        val blockRef = item.blockRef
        val asin = item.asin ?: return null
        val imageUrl = item.image?.url
        val contentEncodings: List<String>? = null
        // Only the first content type is checked: ["VIDEO","AUDIO"] gives 8, ["AUDIO","VIDEO"] or
        // a null list gives 1.
        val isVideo: Boolean = item.contentTypes?.firstOrNull() == "VIDEO"
        val contentType =
            if (isVideo) {
                8
            } else {
                1
            }
        // A null contentTypes list is recorded as ["AUDIO"]. isAllOwned is true only when
        // isIsOwned is exactly true, so null counts as not owned.
        val tileMetadata =
            PlaylistMetadata(
                viewId = blockRef,
                uri = ContentPlaybackUtils.getPlaylistUri(playlistId = asin),
                tags = null,
                asin = asin,
                seriesAsin = null,
                title = item.title,
                imageUrl = imageUrl,
                description = null,
                authors = null,
                isInLibrary = item.isIsInLibrary,
                supportedTiers = BrushConverterUtils.convertTiers(item.contentTiers),
                contentTypes = item.contentTypes ?: listOf("AUDIO"),
                isExplicit = false,
                isFree = null,
                trackCount = null,
                isFollowed = null,
                luid = null,
                isAllOwned = item.isIsOwned == true,
                version = null,
                isPartiallyOwned = false,
                playmodeEligibility = BrushConverterUtils.convertPlaymodeEligibility(item.playmodeEligibility),
                onDemandTiers = BrushConverterUtils.convertOnDemandTiers(item.contentTiers),
            )
        // When getAllAccessCTAPlayIcon reports true, the artwork gets play icon type 0 whatever
        // the content type; otherwise content type 8 or 1 both map to no icon.
        return VerticalTileModel(
            blockRef,
            item.primaryTitle,
            item.secondaryTitle,
            item.tertiaryTitle,
            createArtworkFrameModel(
                item.blockRef,
                imageUrl,
                contentType,
                tileMetadata,
                AllAccessPlaylistsUtils.getAllAccessCTAPlayIcon(tileMetadata),
            ),
            contentEncodings,
            contentType,
            tileMetadata,
            label = item.label,
            allAccessLabel = AllAccessPlaylistsUtils.getOnDemandBadging(tileMetadata),
        )
    }

    /**
     * Returns null without a station key, since it is needed for the station URI. Content type 3
     * maps to play icon type 1 in getPlayIconType.
     */
    private fun convertStation(item: Station): VerticalTileModel? {
        val stationKey = item.stationKey ?: return null
        val imageUrl = item.image?.url
        val metadata =
            StationMetadata(
                item.blockRef,
                ContentPlaybackUtils.getStationUri(stationId = stationKey),
                null,
                key = stationKey,
                title = item.title,
                imageUrl = imageUrl,
                explicitMap = BrushConverterUtils.convertExplicitMap(item.parentalControlsPerContentTier),
                supportedTiers = BrushConverterUtils.convertTiers(item.contentTiers),
            )
        return VerticalTileModel(
            viewId = item.blockRef,
            title = item.primaryTitle,
            subTitle = item.secondaryTitle,
            tertiaryText = item.tertiaryTitle,
            artworkFrameModel = createArtworkFrameModel(item.blockRef, imageUrl, 3, metadata),
            contentType = 3,
            metadata = metadata,
            label = item.label,
        )
    }

    /**
     * Returns null when the asin is null. The image falls back to the album's image when the track
     * has none.
     */
    private fun convertTrack(
        item: Track,
        contentMetadataList: List<ContentMetadata>?,
    ): VerticalTileModel? {
        val asin = item.asin ?: return null
        val album = item.album
        val imageUrl = item.image?.url ?: album?.image?.url
        val artist = item.artists?.firstOrNull()
        // Only an assetType of exactly "VIDEO" gives 7. A null or any other value gives 2, and a
        // null assetType is recorded as "AUDIO" in the metadata.
        val contentType =
            if (item.assetType == "VIDEO") {
                7
            } else {
                2
            }
        val contentEncodings = removeImmersiveEncoding(item.contentEncoding)
        // isExplicit is always true for content type 7. Otherwise it follows the parental-controls
        // flag, with missing controls counted as not explicit. Duration is seconds turned into
        // milliseconds: 245 becomes 245000, and null becomes 0.
        val tileMetadata =
            TrackMetadata(
                viewId = item.blockRef,
                uri = ContentPlaybackUtils.getTrackUri(asin),
                tags = null,
                asin = asin,
                title = item.title,
                imageUrl = imageUrl,
                albumAsin = album?.asin,
                albumTitle = album?.title,
                artistAsin = artist?.asin,
                artistTitle = artist?.name,
                isInLibrary = item.isIsInLibrary,
                isOwned = item.isIsOwned,
                isExplicit = if (contentType != 7) item.parentalControls?.isHasExplicitLanguage ?: false else true,
                supportedTiers = BrushConverterUtils.convertTiers(item.contentTiers),
                assetType = item.assetType ?: "AUDIO",
                assetQuality = BrushConverterUtils.convertAssetQuality(item.assetQualities ?: emptyList()),
                duration = TimeUnit.SECONDS.toMillis(item.duration ?: 0L).toInt(),
                contentEncodings = contentEncodings,
                playmodeEligibility = BrushConverterUtils.convertPlaymodeEligibility(item.playmodeEligibility),
                onDemandTiers = BrushConverterUtils.convertOnDemandTiers(item.contentTiers),
            )
        // Content type 2 gets play icon type 0; video tracks (7) get none. This is the only tile
        // that receives the caller's metadataList.
        return VerticalTileModel(
            item.blockRef,
            item.primaryTitle,
            item.secondaryTitle,
            item.tertiaryTitle,
            createArtworkFrameModel(
                item.blockRef,
                imageUrl,
                contentType,
                tileMetadata,
            ),
            contentEncodings,
            contentType,
            tileMetadata,
            label = item.label,
            metadataList = contentMetadataList,
        )
    }

    /**
     * Returns null without a browseId. Content type 5 gives no play icon, and the tile has no
     * content encodings.
     */
    private fun convertGenre(item: Genre): VerticalTileModel? {
        if (item.browseId == null) return null
        val imageUrl = item.image?.url
        val tileMetadata =
            GenreMetadata(
                item.blockRef,
                ContentPlaybackUtils.getGenreUri(),
                null,
                null,
                item.browseId,
                item.title,
                imageUrl,
                null,
            )
        return VerticalTileModel(
            item.blockRef,
            item.primaryTitle,
            item.secondaryTitle,
            item.tertiaryTitle,
            createArtworkFrameModel(item.blockRef, imageUrl, 5, tileMetadata),
            null,
            5,
            tileMetadata,
            label = item.label,
        )
    }

    /**
     * Returns null without a playlistId, which becomes the metadata's playlistId.
     */
    private fun convertUserPlaylist(item: UserPlaylist): VerticalTileModel? {
        val blockRef = item.blockRef
        val asin = item.playlistId ?: return null
        // Uses the first image of type ORIGINAL_ART. When images is null or none match, the URL is
        // an empty string rather than null, and the same empty string reaches both the metadata
        // and the artwork.
        val imageUrl = item.images?.firstOrNull { it.type == "ORIGINAL_ART" }.let { if (it == null) "" else it.url }
        val contentEncodings: List<String>? = null
        // Content tiers are left null, unlike the catalog playlist path, which converts them.
        val tileMetadata =
            UserPlaylistMetadata(
                viewId = blockRef,
                uri = ContentPlaybackUtils.getUserPlaylistUri(),
                tags = null,
                title = item.title,
                imageUrl = imageUrl,
                description = item.description,
                trackCount = item.tracksCount,
                isOwned = item.isIsOwned,
                playlistId = asin,
                playmodeEligibility = BrushConverterUtils.convertPlaymodeEligibility(item.playmodeEligibility),
                contentTiers = null,
            )
        // Always uses content type 1 and no content encodings. The all-access CTA flag and the
        // badge are both derived from this tile's metadata.
        return VerticalTileModel(
            blockRef,
            item.primaryTitle,
            item.secondaryTitle,
            item.tertiaryTitle,
            createArtworkFrameModel(
                item.blockRef,
                imageUrl,
                1,
                tileMetadata,
                AllAccessPlaylistsUtils.getAllAccessCTAPlayIcon(tileMetadata),
            ),
            contentEncodings,
            1,
            tileMetadata,
            label = item.label,
            allAccessLabel = AllAccessPlaylistsUtils.getOnDemandBadging(tileMetadata),
        )
    }

    /**
     * Returns null without an asin. The followed flag is true only when isIsFollowing is exactly
     * true.
     */
    private fun convertArtist(item: Artist): VerticalTileModel? {
        val asin = item.asin ?: return null
        val imageUrl = item.image?.url
        val metadata =
            ArtistMetadata(
                item.blockRef,
                ContentPlaybackUtils.getArtistUri(),
                null,
                null,
                asin,
                item.name,
                null,
                imageUrl,
                item.contributorAsin,
                null,
                null,
                item.isIsFollowing == true,
                null,
                null,
                false,
                null,
                emptySet(),
                false,
                false,
                null,
            )
        // A suggested relation produces a FollowTileModel, which carries no label. Otherwise,
        // including when relationMetadata is null, it is a plain vertical tile. Both use content
        // type 4, which gets no play icon.
        return if (item.relationMetadata != null && item.relationMetadata.isIsSuggested) {
            val contentType = 4
            FollowTileModel(
                viewId = item.blockRef,
                title = item.primaryTitle,
                subTitle = item.secondaryTitle,
                tertiaryText = item.tertiaryTitle,
                artworkFrameModel = createArtworkFrameModel(item.blockRef, imageUrl, contentType, metadata),
                contentType = contentType,
                metadata = metadata,
            )
        } else {
            VerticalTileModel(
                item.blockRef,
                item.primaryTitle,
                item.secondaryTitle,
                item.tertiaryTitle,
                createArtworkFrameModel(item.blockRef, imageUrl, 4, metadata),
                null,
                4,
                metadata,
                label = item.label,
            )
        }
    }

    /**
     * Shared by most converters. A null isAllAccessCTAIcon is treated like false, and the style
     * key is re-read from feature flags on every call.
     */
    private fun createArtworkFrameModel(
        blockRef: String?,
        imageUrl: String?,
        contentType: Int?,
        tileMetadata: ContentMetadata?,
        isAllAccessCTAIcon: Boolean? = false,
    ): ArtworkFrameModel {
        return ArtworkFrameModel(
            viewId = blockRef,
            imageUrl = imageUrl,
            contentType = contentType,
            playIconType = if (isAllAccessCTAIcon == true) {
                0
            } else {
                getPlayIconType(contentType)
            },
            metadata = tileMetadata,
            playIconStyleKey = getPlayIconStyleKey(),
        )
    }

    /**
     * Returns null without a navigation target.
     */
    private fun convertFeaturedBarker(item: FeaturedBarker): VerticalTileModel? {
        val target = item.target ?: return null
        // Null entries in images are skipped, because the nullable equals returns false for a null
        // type. When nothing matches, the URL is null.
        val imageUrl =
            item.images?.filter { it?.type.equals("ORIGINAL_ART") }
                ?.firstOrNull()?.url
        // The tile uses content type 2, but the artwork gets a null content type and null
        // metadata, so getPlayIconType gives it no play icon.
        return VerticalTileModel(
            item.blockRef,
            item.title,
            item.subtitle,
            null,
            createArtworkFrameModel(item.blockRef, imageUrl, null, null),
            null,
            2,
            NavigationMetadata(
                viewId = item.blockRef,
                uri = ContentPlaybackUtils.getBarkerUri(),
                tags = null,
                target = target,
            ),
        )
    }

    /**
     * Artist metadata comes from the first artist only, and stays null when the list is null or
     * empty.
     */
    private fun convertLivestream(item: LiveStream): VerticalTileModel? {
        var artistMetadata: ArtistMetadata? = null
        if (item.artists != null && item.artists.size > 0) {
            artistMetadata = ArtistMetadata(
                item.blockRef,
                ContentPlaybackUtils.getArtistUri(),
                null,
                null,
                item.artists.first().asin,
                item.artists.first().primaryTitle,
                null,
                item.artists.first().image?.url,
                null,
                null,
                null,
                false,
                null,
                null,
                false,
                null,
                emptySet(),
                false,
                false,
                null,
            )
        }
        // Uses the first wordmark image of the stream provider as the source logo; it stays null
        // if the provider or its images are missing or empty.
        var wordmarkUrl: String? = null
        if (item.streamProvider != null && item.streamProvider.wordmarkImages != null && item.streamProvider.wordmarkImages.size > 0) {
            wordmarkUrl = item.streamProvider.wordmarkImages.first().url
        }

        // A missing primary title drops the whole tile. The artist and wordmark lookups above have
        // already run by then.
        if (item.primaryTitle == null) {
            return null
        }
        // The artwork comes from the first image with no content type or metadata, so it has no
        // play icon. A viewer count such as 1200 becomes "1200", and null stays null.
        return VerticalTileModel(
            viewId = item.blockRef,
            title = item.primaryTitle,
            subTitle = item.secondaryTitle,
            tertiaryText = item.tertiaryTitle,
            artworkFrameModel = createArtworkFrameModel(item.blockRef, item.images?.firstOrNull()?.url, null, null),
            contentType = 9,
            metadata =
            LivestreamMetadata(
                item.blockRef,
                ContentPlaybackUtils.getLivestreamUri(),
                null,
                item.id,
            ),
            artistMetadata = artistMetadata,
            viewerCount = item.viewers?.toString(),
            sourceLogoUrl = wordmarkUrl,
            isLiveContent = true,
            label = item.label,
        )
    }

    /**
     * Never returns null. The podcast deeplink from the catalog id and title becomes the
     * navigation target under the barker URI.
     */
    private fun convertPodcastShow(item: PodcastShow): VerticalTileModel {
        val uri = Deeplinks.podcast(item.catalogId, item.title)
        // The artwork is built directly rather than through createArtworkFrameModel, so it has no
        // viewId, no play icon and no play icon style key.
        return VerticalTileModel(
            viewId = item.blockRef,
            title = item.title,
            subTitle = item.subtitle,
            tertiaryText = null,
            artworkFrameModel = ArtworkFrameModel(
                imageUrl = item.image?.url,
                contentType = null,
                playIconType = null,
                metadata = null,
            ),
            contentType = 2,
            metadata =
            NavigationMetadata(
                viewId = item.blockRef,
                uri = ContentPlaybackUtils.getBarkerUri(),
                tags = null,
                target = uri,
            ),
            isPodcastContent = true,
            label = item.label,
        )
    }

    /**
     * Returns an episode row item rather than a vertical tile. The foreground and background
     * targets are both built from the show and episode ids and titles, and the URI is Uri.EMPTY.
     */
    private fun convertPodcastEpisode(item: PodcastEpisode): BaseViewModel {
        val episodeMetadata = PodcastMetadata(
            viewId = item.blockRef,
            uri = Uri.EMPTY,
            catalogId = item.catalogId,
            target = BrushConverterUtils.getPodcastEpisodeTarget(item.podcastShowCatalogId, item.catalogId, item.podcastShowTitle, item.title),
            backgroundTarget = BrushConverterUtils.getPodcastEpisodeBackgroundTarget(item.podcastShowCatalogId, item.catalogId, item.podcastShowTitle, item.title),
            title = item.title,
            subTitle = item.subtitle,
            imageUrl = item.image?.url,
            podcastShowCatalogId = item.podcastShowCatalogId,
            variantId = null,
        )
        // Passes content type 11. The publish and availability dates go through
        // BrushConverterUtils.convertDate, and the duration is narrowed from seconds to Int.
        return EpisodeRowItemModel(
            item.blockRef,
            episodeMetadata,
            11,
            item.catalogId,
            item.podcastShowCatalogId,
            item.title,
            item.subtitle,
            BrushConverterUtils.convertDate(item.publishDate),
            item.durationSeconds.toInt(),
            item.image?.url,
            item.contentTraits,
            item.availableUpsells,
            item.playbackMode,
            item.podcastEpisodeVariantId,
            item.podcastShowVariantId,
            BrushConverterUtils.convertDate(item.availabilityDate),
        )
    }

    /**
     * Public, but convert never calls it, so callers wanting the see-more row for a show must call
     * it directly. The show-level catalog id field is null because the item is the show itself.
     */
    fun convertPodcastShowForSeeMore(item: PodcastShow): BaseViewModel {
        val contentMetadata = PodcastMetadata(
            viewId = item.blockRef,
            uri = Uri.EMPTY,
            catalogId = item.catalogId,
            target = BrushConverterUtils.getPodcastShowTarget(item.catalogId, item.title),
            backgroundTarget = BrushConverterUtils.getPodcastShowBackgroundTarget(item.catalogId, item.title),
            title = item.title,
            subTitle = item.subtitle,
            imageUrl = item.image?.url,
            podcastShowCatalogId = null,
            variantId = null,
        )
        // Passes content type 12 and the show's variant id. The trailing arguments are fixed
        // values.
        return PodcastHorizontalRowItemModel(
            item.blockRef,
            contentMetadata,
            12,
            item.catalogId,
            item.title,
            item.subtitle,
            item.image?.url,
            item.contentTraits,
            item.availableUpsells,
            item.playbackMode,
            item.podcastShowVariantId,
            null,
            null,
            false,
            false,
            false,
        )
    }

    /**
     * Maps 3 to 1 and 2 to 0; every other value, including null, gives null. A station (3)
     * therefore gets 1, an audio track (2) gets 0, and a video track (7) gets no icon.
     */
    private fun getPlayIconType(contentType: Int?): Int? {
        return when (contentType) {
            3 -> 1
            2 -> 0
            else -> null
        }
    }

    /**
     * Returns SONIC_RUSH_OVERLAY only when the sonic_rush flag reports enabled. The result of the
     * phase1B flag check, queried with true, is passed as the argument to that check.
     */
    private fun getPlayIconStyleKey(): IconStyleKey? {
        return if (Feature.sonic_rush.isEnabled(Feature.album_detail_performance_improvements_phase1B.isEnabled(true))) {
            IconStyleKey.SONIC_RUSH_OVERLAY
        } else {
            null
        }
    }

    /**
     * Removes "immersive" from the encodings when spatial audio is enabled; otherwise removes the
     * "atmosAvailable" and "ra360Available" flags. The list is changed in place.
     */
    private fun removeImmersiveEncoding(contentEncodings: MutableList<String>?): MutableList<String>? {
        // The spatial audio capability is read fresh on each call, so album and track tiles built
        // at different times can filter differently.
        val isSpatialEnabled = { AmazonApplication.getCapabilities().isSpatialAudioEnabled(AmazonApplication.getContext()) }.invoke()
        // With spatial audio on and a list present, only "immersive" is removed. For example,
        // ["immersive","atmosAvailable"] becomes ["atmosAvailable"].
        if (isSpatialEnabled && contentEncodings != null) {
            if (contentEncodings.contains("immersive")) {
                contentEncodings.remove("immersive")
            }
        } else {
            // This branch also runs when the list is null; the safe calls then do nothing and null
            // is returned. With spatial off, ["immersive","atmosAvailable"] becomes ["immersive"].
            // Each remove drops only the first matching entry.
            if (contentEncodings?.contains("atmosAvailable") == true) {
                contentEncodings?.remove("atmosAvailable")
            }
            if (contentEncodings?.contains("ra360Available") == true) {
                contentEncodings?.remove("ra360Available")
            }
        }
        // Returns the same list object it was given, so the caller's entity now holds the filtered
        // encodings.
        return contentEncodings
    }
}
