/*
 * Turns a brush FeaturedPlay into a feature-play view model for the entity it wraps: a station,
 * playlist, album, podcast episode, podcast show or live event. convert checks the input type and
 * refreshes the faceted-navigation flag. convertFeaturedPlay then picks a per-type method, which
 * builds a FeaturePlayModel or PodcastFeaturePlayModel with metadata for that kind. Every per-type
 * method gets its artwork from filterImages and returns null when the FeaturedPlay has no header,
 * so a header is required for any output. Any other input type or wrapped entity type also yields
 * null.
 */
package com.amazon.mp3.brush.converters

import android.net.Uri

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.music.alps.config.URLConfig
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.LiveEventMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.models.FeaturePlayModel
import com.amazon.music.views.library.models.PodcastFeaturePlayModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.Album
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.FeaturedPlay
import com.amazon.musicensembleservice.brush.LiveEvent
import com.amazon.musicensembleservice.brush.Playlist
import com.amazon.musicensembleservice.brush.PodcastEpisode
import com.amazon.musicensembleservice.brush.PodcastShow
import com.amazon.musicensembleservice.brush.Station
import com.amazon.podcast.deeplinks.Deeplinks

class BrushFeaturedPlayConverter : SingleBaseModelConverter<Entity> {
    /**
     * State shared between calls: convert rewrites this before dispatching, so the per-type
     * methods read the value for the current call. Only the station, playlist, album and
     * live-event models receive it; the podcast models never do.
     */
    private var isFacetedNavUX = false

    override fun convert(data: Entity): BaseViewModel? {
        // Read again on every call rather than once, so a change in capabilities applies from the
        // next conversion.
        isFacetedNavUX = AmazonApplication.getCapabilities().isFacetedNavigationEnabled
        return when (data) {
            is FeaturedPlay -> {
                convertFeaturedPlay(data)
            }
            else -> null
        }
    }

    private fun convertFeaturedPlay(data: FeaturedPlay): BaseViewModel? {
        // Binds the wrapped entity once so each branch gets it smart-cast to its concrete type. A
        // null entity matches no branch and gives null, as does any unlisted type.
        return when (val entity = data.entity) {
            is Station -> convertStation(data, entity)
            is Playlist -> convertPlaylist(data, entity)
            is Album -> convertAlbum(data, entity)
            is PodcastEpisode -> convertPodcastEpisode(data, entity)
            is PodcastShow -> convertPodcastShow(data, entity)
            is LiveEvent -> convertLiveEvent(data, entity)
            else -> null
        }
    }

    private fun convertStation(data: FeaturedPlay, entity: Station): FeaturePlayModel? {
        // Takes the part after the first underscore when there is one, e.g. "abc_def_ghi" gives
        // "def" and "abc" stays "abc". Anything after a second underscore is dropped.
        val stationId = entity.stationKey.split('_').let { res ->
            if (res.size >= 2) res[1] else entity.stationKey
        }

        val images = filterImages(data)

        // No header means no model; when present, the header becomes the model title.
        return data.header?.let {
            // Each kind passes its own fixed contentType (3 here). The first image URL fills both
            // the model's imageUrl and the metadata's, and the whole list goes to imageUrls. Both
            // may be null when no usable image exists.
            FeaturePlayModel(
                    viewId = data.blockRef,
                    title = it,
                    primaryText = data.primaryTitle,
                    secondaryText = data.secondaryTitle,
                    tertiaryText = data.tertiaryTitle,
                    imageUrl = images?.firstOrNull(),
                    altDescription = data.altDescription,
                    contentType = 3,
                    label = data.label,
                    metadata = StationMetadata(
                            viewId = data.blockRef,
                            uri = ContentPlaybackUtils.getStationUri(stationId),
                            key = stationId,
                            title = data.primaryTitle,
                            imageUrl = images?.firstOrNull(),
                            explicitMap = BrushConverterUtils.convertExplicitMap(entity.parentalControlsPerContentTier),
                            supportedTiers = BrushConverterUtils.convertTiers(entity.contentTiers),
                            token = data.pageToken,
                            preferKeyOverToken = data.isIsStartNewQueue
                    ),
                    isFacetedNavUX = isFacetedNavUX,
                    imageUrls = images
            )
        }
    }

    /**
     * When the service omits them, contentTypes falls back to a single "AUDIO" entry and
     * isAllOwned falls back to false. isInLibrary is passed through unchanged, unlike the album
     * path.
     */
    private fun convertPlaylist(data: FeaturedPlay, entity: Playlist): FeaturePlayModel? {
        val images = filterImages(data)

        return data.header?.let {
            FeaturePlayModel(
                    viewId = data.blockRef,
                    title = it,
                    primaryText = data.primaryTitle,
                    secondaryText = data.secondaryTitle,
                    tertiaryText = data.tertiaryTitle,
                    imageUrl = images?.firstOrNull(),
                    altDescription = data.altDescription,
                    contentType = 1,
                    label = data.label,
                    metadata = PlaylistMetadata(
                            viewId = data.blockRef,
                            uri = ContentPlaybackUtils.getPlaylistUri(entity.asin),
                            asin = entity.asin,
                            title = data.primaryTitle,
                            imageUrl = images?.firstOrNull(),
                            isInLibrary = entity.isIsInLibrary,
                            supportedTiers = BrushConverterUtils.convertTiers(entity.contentTiers),
                            contentTypes = entity.contentTypes ?: listOf("AUDIO"),
                            isAllOwned = entity.isIsOwned ?: false,
                            onDemandTiers = BrushConverterUtils.convertOnDemandTiers(entity.contentTiers),
                            playmodeEligibility = BrushConverterUtils.convertPlaymodeEligibility(entity.playmodeEligibility)
                    ),
                    isFacetedNavUX = isFacetedNavUX,
                    imageUrls = images
            )
        }
    }

    private fun convertAlbum(data: FeaturedPlay, entity: Album): FeaturePlayModel? {
        val images = filterImages(data)
        // Only the first listed artist is used, for the album URI, artistAsin and artistTitle.
        // With a null or empty artist list, all three artist values are null.
        val firstArtist = entity.artists?.firstOrNull()

        return data.header?.let {
            // Unlike the other kinds, the metadata title comes from the album's own title rather
            // than primaryTitle. A missing isInLibrary becomes false.
            FeaturePlayModel(
                    viewId = data.blockRef,
                    title = it,
                    primaryText = data.primaryTitle,
                    secondaryText = data.secondaryTitle,
                    tertiaryText = data.tertiaryTitle,
                    imageUrl = images?.firstOrNull(),
                    altDescription = data.altDescription,
                    contentType = 0,
                    label = data.label,
                    metadata = AlbumMetadata(
                            viewId = data.blockRef,
                            uri = ContentPlaybackUtils.getAlbumUri(firstArtist?.name, entity.title, entity.asin),
                            asin = entity.asin,
                            title = entity.title,
                            imageUrl = images?.firstOrNull(),
                            artistAsin = firstArtist?.asin,
                            artistTitle = firstArtist?.name,
                            isInLibrary = entity.isIsInLibrary ?: false,
                            supportedTiers = BrushConverterUtils.convertTiers(entity.contentTiers),
                            onDemandTiers = BrushConverterUtils.convertOnDemandTiers(entity.contentTiers),
                            playmodeEligibility = BrushConverterUtils.convertPlaymodeEligibility(entity.playmodeEligibility),
                    ),
                    isFacetedNavUX = isFacetedNavUX,
                    imageUrls = images
            )
        }
    }

    private fun convertLiveEvent(data: FeaturedPlay, entity: LiveEvent): FeaturePlayModel? {
        val images = filterImages(data)
        // Appends "live/events/" and the event id directly to the configured share base, so an id
        // of "e1" gives a URI ending in live/events/e1. The base value itself supplies any
        // separator before "live".
        val liveUri = Uri.parse("${URLConfig.SHARE_BASE_URL.value}live/events/${entity.id}")
        return data.header?.let {
            // Live-event metadata carries only the block reference, this URI and the event id,
            // with no tiers or image.
            FeaturePlayModel(
                    viewId = data.blockRef,
                    title = it,
                    primaryText = data.primaryTitle,
                    secondaryText = data.secondaryTitle,
                    tertiaryText = data.tertiaryTitle,
                    imageUrl = images?.firstOrNull(),
                    altDescription = data.altDescription,
                    contentType = 15,
                    label = data.label,
                    metadata = LiveEventMetadata(
                            viewId = data.blockRef,
                            uri = liveUri,
                            liveEventId = entity.id
                    ),
                    isFacetedNavUX = isFacetedNavUX,
                    imageUrls = images
            )
        }
    }

    /**
     * Builds a PodcastFeaturePlayModel without an isFacetedNavUX value, and its URI comes from
     * getPodcastEpisodeUri with no arguments.
     */
    private fun convertPodcastEpisode(data: FeaturedPlay, entity: PodcastEpisode): PodcastFeaturePlayModel? {
        val images = filterImages(data)

        return data.header?.let {
            // Both deeplinks get the same four values: show id, episode id, show title and episode
            // title. target is built by top1RecommenderEpisodePlay and backgroundTarget by
            // Deeplinks.episode.
            PodcastFeaturePlayModel(
                    viewId = data.blockRef,
                    title = it,
                    primaryText = data.primaryTitle,
                    secondaryText = data.secondaryTitle,
                    tertiaryText = data.tertiaryTitle,
                    imageUrl = images?.firstOrNull(),
                    altDescription = data.altDescription,
                    contentType = 11,
                    label = data.label,
                    metadata = PodcastMetadata(
                            viewId = data.blockRef,
                            uri = ContentPlaybackUtils.getPodcastEpisodeUri(),
                            catalogId = entity.catalogId,
                            target = Deeplinks.top1RecommenderEpisodePlay(
                                    entity.podcastShowCatalogId,
                                    entity.catalogId,
                                    entity.podcastShowTitle,
                                    entity.title
                            ),
                            backgroundTarget = Deeplinks.episode(
                                    entity.podcastShowCatalogId,
                                    entity.catalogId,
                                    entity.podcastShowTitle,
                                    entity.title
                            )
                    ),
                    imageUrls = images,
            )
        }
    }

    /**
     * Works like the episode path, but both deeplinks take only the show's catalogId and title.
     */
    private fun convertPodcastShow(data: FeaturedPlay, entity: PodcastShow): PodcastFeaturePlayModel? {
        val images = filterImages(data)

        return data.header?.let {
            PodcastFeaturePlayModel(
                    viewId = data.blockRef,
                    title = it,
                    primaryText = data.primaryTitle,
                    secondaryText = data.secondaryTitle,
                    tertiaryText = data.tertiaryTitle,
                    label = data.label,
                    altDescription = data.altDescription,
                    imageUrl = images?.firstOrNull(),
                    contentType = 12,
                    metadata = PodcastMetadata(
                            viewId = data.blockRef,
                            uri = ContentPlaybackUtils.getPodcastShowUri(),
                            catalogId = entity.catalogId,
                            target = Deeplinks.top1RecommenderShowPlay(
                                    entity.catalogId,
                                    entity.title
                            ),
                            backgroundTarget = Deeplinks.podcast(
                                    entity.catalogId,
                                    entity.title
                            )
                    ),
                    imageUrls = images,
            )
        }
    }

    /**
     * Returns the URLs of the ORIGINAL_ART images, falling back to the 16x9 images when there are none.
     */
    private fun filterImages(data : FeaturedPlay) : List<String>? {
        // Entries that are null or have a null url are dropped, so ORIGINAL_ART entries that lack
        // URLs count as none.
        val originalArt = data.images?.filter { it?.type == "ORIGINAL_ART" }?.mapNotNull { it?.url }
        // Examples: [ORIGINAL_ART(url=null), 16x9(a)] gives [a], and [ORIGINAL_ART(b), 16x9(a)]
        // gives [b]. Null images give null. Images with neither type give an empty list, and
        // callers' firstOrNull then gives a null imageUrl.
        if (originalArt.isNullOrEmpty()) {
            return data.images?.filter { it?.type == "16x9" }?.mapNotNull { it?.url }
        }
        return originalArt
    }

}
