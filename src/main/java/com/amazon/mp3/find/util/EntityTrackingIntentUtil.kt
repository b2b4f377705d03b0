/*
 * Turns the metadata of one piece of content into an entity-visit record and passes it to
 * EntityTrackingIntentService, with a separate path that asks the service to refresh an entity by
 * id. Each sendEntityVisitIntentEvent overload takes one model type (artist, album, playlist,
 * track, podcast, station, podcast show or episode), checks that the fields it needs are present,
 * and returns silently if any is missing. It then picks an id, an EntityIdType and an EntityType,
 * and gathers the tier, explicit and artist or album details into EntityProperties.
 * sendEntityVisitEvent parses a podcast URL from a search fragment into a PodcastShow or
 * PodcastEpisode and hands it to the matching overload. getSupportedTiers supplies the track
 * overload's tiers. The object keeps no state, so the calls can come in any order.
 */
package com.amazon.mp3.find.util

import android.content.Context
import android.net.Uri

import androidx.fragment.app.Fragment

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.find.view.SearchBrushFragment
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.search.model.PodcastEpisode
import com.amazon.mp3.search.model.PodcastShow
import com.amazon.music.find.converter.BrushV2Converter
import com.amazon.music.find.intents.EntityRefreshIntentInfo
import com.amazon.music.find.intents.EntityTrackingIntentService
import com.amazon.music.find.intents.EntityVisitIntentInfo
import com.amazon.music.find.utils.ContentTierUtils
import com.amazon.music.find.utils.ParentalControlsPerContentTierUtils
import com.amazon.music.find.viewmodels.SearchExperienceMode
import com.amazon.music.platform.find.common.ContentTier
import com.amazon.music.platform.find.common.EntityIdType
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.platform.find.common.ParentalControls
import com.amazon.music.platform.find.service.common.EntityProperties
import com.amazon.music.station.StationItem
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.CommunityPlaylistMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.podcast.deeplinks.Deeplinks

import kotlin.jvm.JvmStatic

object EntityTrackingIntentUtil {

    /**
     * Passes a prepared visit record straight through, and does nothing when the context is null.
     */
    fun sendEntityVisitIntentEvent(context: Context?, entityVisitInfo: EntityVisitIntentInfo) {
        context?.let {
            EntityTrackingIntentService.processEntityVisit(it, entityVisitInfo)
        }
    }

    @JvmStatic
    fun sendEntityVisitIntentEvent(context: Context?, contentMetadata: ArtistMetadata, didNavigateFromSearch: Boolean) {
        val contentTitle = contentMetadata.title
        val contentArt = contentMetadata.imageUrl
        val contentAsin = contentMetadata.asin

        // A missing title or artwork URL drops the whole event rather than sending a partial
        // record.
        if (context == null || contentTitle == null || contentArt == null) {
            return
        }
        if (contentAsin == null) {
            return
        }
        // Artists carry no EntityProperties, so only the identity, artwork and search flag are
        // recorded.
        val entityVisitIntentInfo = EntityVisitIntentInfo(
            contentTitle, contentAsin,
            EntityIdType.ASIN,
            EntityType.ARTIST,
            contentArt,
            didNavigateFromSearch
        )
        EntityTrackingIntentService.processEntityVisit(context, entityVisitIntentInfo)
    }

    @JvmStatic
    fun sendEntityVisitIntentEvent(context: Context?, contentMetadata: AlbumMetadata, didNavigateFromSearch: Boolean) {
        val contentTitle = contentMetadata.title
        val contentArt = contentMetadata.imageUrl
        val contentAsin = contentMetadata.asin
        if (context == null || contentTitle == null || contentArt == null) {
            return
        }
        if (contentAsin == null) {
            return
        }
        // Album tiers come from contentTiers, and a null set is treated as empty. Artist fields
        // and language pass through as they are, even when null.
        val entityVisitIntentInfo = EntityVisitIntentInfo(
            contentTitle, contentAsin,
            EntityIdType.ASIN,
            EntityType.ALBUM,
            contentArt,
            didNavigateFromSearch,
            null,
            EntityProperties(
                artistAsin = contentMetadata.artistAsin,
                artistName = contentMetadata.artistTitle,
                contentTier = ContentTierUtils.convertFromContentAccessTypeSet(contentMetadata.contentTiers ?: setOf()),
                parentControls = ParentalControls(contentMetadata.isExplicit),
                languageOfPerformances = contentMetadata.languageOfPerformances
            )
        )
        EntityTrackingIntentService.processEntityVisit(context, entityVisitIntentInfo)
    }

    @JvmStatic
    fun sendEntityVisitIntentEvent(context: Context?, contentMetadata: CommunityPlaylistMetadata, didNavigateFromSearch: Boolean) {
        val contentTitle = contentMetadata.title
        val contentArt = contentMetadata.imageUrl
        val contentPlaylistId = contentMetadata.playlistId

        // A community playlist is keyed by its playlistId with id type PLAYLIST_ID, not by an
        // ASIN. The explicit flag below is always false.
        if (context == null || contentTitle == null || contentArt == null || contentPlaylistId == null) {
            return
        }

        EntityTrackingIntentService.processEntityVisit(
            context,
            EntityVisitIntentInfo(
                contentTitle, contentPlaylistId, EntityIdType.PLAYLIST_ID,
                EntityType.COMMUNITY_PLAYLIST,
                contentArt, didNavigateFromSearch,
                null,
                EntityProperties(
                    contentTier = ContentTierUtils.convertFromContentAccessTypeSet(contentMetadata.contentTiers ?: setOf()),
                    parentalControlsPerTier = null,
                    parentControls = ParentalControls(false),
                    curator = contentMetadata.curator
                )
            )
        )
    }

    @JvmStatic
    fun sendEntityVisitIntentEvent(context: Context?, contentMetadata: PlaylistMetadata, didNavigateFromSearch: Boolean) {
        val contentTitle = contentMetadata.title
        val contentArt = contentMetadata.imageUrl
        // A playlist counts as a video playlist when its content types contain "VIDEO". That one
        // flag switches both the id type and the entity type below.
        val isVideoPlaylist = contentMetadata.contentTypes.contains("VIDEO")
        val contentAsin = contentMetadata.seriesAsin
        val playlistAsin = contentMetadata.asin
        // The playlist's own asin is also required, even though it only goes into the properties.
        // The seriesAsin is what serves as the entity id.
        if (context == null || contentTitle == null || contentArt == null || contentAsin == null || playlistAsin == null) {
            return
        }
        // For example, contentTypes ["VIDEO"] gives id type ASIN and type VIDEO_PLAYLIST, while
        // ["AUDIO"] gives SERIES_ASIN and PLAYLIST. In both cases the id is the seriesAsin.
        EntityTrackingIntentService.processEntityVisit(context,
            EntityVisitIntentInfo(
                contentTitle, contentAsin, if (isVideoPlaylist) EntityIdType.ASIN else EntityIdType.SERIES_ASIN,
                if (isVideoPlaylist) EntityType.VIDEO_PLAYLIST else EntityType.PLAYLIST, contentArt,
                didNavigateFromSearch,
                null,
                EntityProperties(
                    contentTier = ContentTierUtils.convertFromContentAccessTypeSet(contentMetadata.supportedTiers),
                    parentalControlsPerTier = null,
                    parentControls = ParentalControls(contentMetadata.isExplicit),
                    languageOfPerformances = contentMetadata.languageOfPerformances,
                    playlistAsin = playlistAsin
                )
            )
        )
    }

    @JvmStatic
    fun sendEntityVisitIntentEvent(context: Context?, contentMetadata: TrackMetadata, didNavigateFromSearch: Boolean) {
        val contentTitle = contentMetadata.title
        val contentArt = contentMetadata.imageUrl

        if (context == null || contentTitle == null || contentArt == null) {
            return
        }
        val contentAsin = contentMetadata.asin
        // Fall back to an empty id when the track has no ASIN.
        var entityAssetId = ""
        if (contentAsin != null) {
            entityAssetId = contentAsin
        }
        // assetType must equal "VIDEO" exactly to be a video, and every other value, null
        // included, becomes TRACK.
        val entityType = if (contentMetadata.assetType == "VIDEO") EntityType.VIDEO else EntityType.TRACK
        // An unknown explicit flag is reported as explicit (null becomes true). The `== true`
        // checks turn a missing playmode eligibility into false for both the on-demand and the
        // station-from-anything flags.
        EntityTrackingIntentService.processEntityVisit(
            context,
            EntityVisitIntentInfo(
                contentTitle,
                entityAssetId,
                EntityIdType.ASIN,
                entityType,
                contentArt,
                didNavigateFromSearch,
                null,
                EntityProperties(
                    artistAsin = contentMetadata.artistAsin,
                    artistName = contentMetadata.artistTitle,
                    albumAsin = contentMetadata.albumAsin,
                    albumName = contentMetadata.albumTitle,
                    contentTier = getSupportedTiers(contentMetadata),
                    parentalControlsPerTier = null,
                    parentControls = ParentalControls(contentMetadata.isExplicit ?: true),
                    isOnDemand = contentMetadata.playmodeEligibility?.isOnDemandPlayable == true,
                    isSfa = contentMetadata.playmodeEligibility?.isStationFromAnythingPlayable == true,
                    purchased = contentMetadata.isOwned,
                    durationInMilliseconds = contentMetadata.duration,
                    assetQualities = BrushV2Converter.convertAssetQualities(contentMetadata.assetQuality),
                    languageOfPerformances = contentMetadata.languageOfPerformances
                )
            )
        )
    }

    /**
     * Context is non-null here, unlike the other overloads, so only the title, art and deeplink
     * target are checked.
     */
    @JvmStatic
    fun sendEntityVisitIntentEvent(context: Context, contentMetadata: PodcastMetadata, didNavigateFromSearch: Boolean) {
        val contentTitle: String? = contentMetadata.title
        val contentArt: String? = contentMetadata.imageUrl
        val contentDeepLink = contentMetadata.target

        if (contentTitle == null || contentArt == null || contentDeepLink == null) {
            return
        }

        // Whether the deeplink yields an episode id decides if the visit is a show or an episode.
        // An empty result keeps the show defaults set below.
        val contentPodcastEpisodeId = Deeplinks.getEpisodeIdFromDeeplink(contentDeepLink)
        var entityType = EntityType.PODCAST_SHOW
        var entityIdType = EntityIdType.PODCAST_SHOW_ID
        if (contentPodcastEpisodeId.isNotEmpty()) {
            entityType = EntityType.PODCAST_EPISODE
            entityIdType = EntityIdType.PODCAST_EPISODE_ID
        }

        // catalogId is the entity id in both cases, and the deeplink is sent as the content URL.
        // Tiers and parental controls are left null, and on-demand and SFA are forced to false.
        val entityVisitIntentInfo = EntityVisitIntentInfo(
            contentTitle,
            contentMetadata.catalogId,
            entityIdType,
            entityType,
            contentArt,
            didNavigateFromSearch,
            contentDeepLink,
            EntityProperties(
                subTitle = contentMetadata.subTitle,
                contentTier = null,
                parentalControlsPerTier = null,
                parentControls = null,
                podcastEntityVariantId = contentMetadata.variantId,
                isOnDemand = false,
                isSfa = false
            )
        )

        EntityTrackingIntentService.processEntityVisit(context, entityVisitIntentInfo)
    }

    /**
     * Prefers the tiers on the metadata itself. If they are null or empty, it looks the track up
     * by its uri in the library item factory and uses that track's tiers.
     */
    fun getSupportedTiers(contentMetadata: TrackMetadata): List<ContentTier> {
        val supportedTiers = contentMetadata.supportedTiers
        // For example, supportedTiers of {} falls to the library lookup. If that lookup also
        // returns null, the trailing elvis yields an empty list, so the result is never null.
        val availableTiers: List<ContentTier> = if (supportedTiers?.isNotEmpty() == true) {
            ContentTierUtils.convertFromContentAccessTypeSet(supportedTiers)
        } else {
            val track = AmazonApplication.getLibraryItemFactory().getTrack(contentMetadata.uri)
            track?.let {
                ContentTierUtils.convertFromContentAccessTypeSet(it.supportedTiers ?: emptySet())
            }
        } ?: listOf()
        return availableTiers
    }

    /**
     * A station needs its key, title, image, tiers and explicit map. Explicitness is sent per tier
     * through parentalControlsPerTier, and the single parentControls value is left null.
     */
    @JvmStatic
    fun sendEntityVisitIntentEvent(context: Context?, stationItem: StationItem, didNavigateFromSearch: Boolean) {
        // Any one missing field skips the event entirely.
        if (context == null ||
            stationItem.key == null ||
            stationItem.explicitMap == null ||
            stationItem.title == null ||
            stationItem.imageUrl == null ||
            stationItem.supportedTiers == null
        ) {
            return
        }
        EntityTrackingIntentService.processEntityVisit(
            context,
            EntityVisitIntentInfo(
                title = stationItem.title,
                entityId = stationItem.key,
                entityIdType = EntityIdType.STATION_KEY,
                entityType = EntityType.STATION,
                imageUrl = stationItem.imageUrl,
                didNavigateFromSearch = didNavigateFromSearch,
                contentUrl = null,
                entityProperties = EntityProperties(
                        contentTier = ContentTierUtils.convertFromContentAccessTypeSet(stationItem.supportedTiers),
                        parentalControlsPerTier =
                            ParentalControlsPerContentTierUtils.convertContentAccessTypeExplicitMap(stationItem.explicitMap),
                        parentControls = null
                )
            )
        )
    }

    /**
     * Builds the tier list from the catalog playlist's boolean flags instead of converting an
     * access-type set.
     */
    fun sendEntityVisitIntentEvent(context: Context?, playlist: CatalogPlaylist, didNavigateFromSearch: Boolean) {
        if (context == null ||
            playlist.asin == null ||
            playlist.title == null ||
            playlist.thumbnailArtUrl == null
        ) {
            return
        }
        val entityIdType = EntityIdType.ASIN
        val entityType = EntityType.PLAYLIST
        // Tiers are added in a fixed order: FREE, then FREE_ON_DEMAND_PLAYABLE, then exactly one
        // of PRIME or MUSIC_SUBSCRIPTION.
        val tiers = ArrayList<ContentTier>()
        if (playlist.isFree) {
            tiers.add(ContentTier.FREE)
        }
        if (playlist.isFreeOnDemand) {
            tiers.add(ContentTier.FREE_ON_DEMAND_PLAYABLE)
        }
        // The last tier is always added, so the list has one to three entries. For example,
        // isFree=true, isFreeOnDemand=false and isPrime=false give [FREE, MUSIC_SUBSCRIPTION].
        tiers.add(if (playlist.isPrime) ContentTier.PRIME else ContentTier.MUSIC_SUBSCRIPTION)
        EntityTrackingIntentService.processEntityVisit(
            context,
            EntityVisitIntentInfo(
                playlist.title,
                playlist.asin,
                entityIdType,
                entityType,
                playlist.thumbnailArtUrl,
                didNavigateFromSearch,
                null,
                EntityProperties(
                    contentTier = tiers,
                    parentalControlsPerTier = null,
                    parentControls = ParentalControls(playlist.isExplicit)
                )
            )
        )
    }

    /**
     * Acts only when the URL contains "podcasts", the fragment is a SearchBrushFragment, and it is
     * in search history, suggestion, result or see-all mode. Otherwise it does nothing.
     */
    @JvmStatic
    fun sendEntityVisitEvent(fragment: Fragment, contentUrl: String, title: String?, subtitle: String?, imageUrl: String, variantId: String?) {
        if (contentUrl.contains("podcasts") && fragment is SearchBrushFragment
            && (
                fragment.currentMode === SearchExperienceMode.SEARCH_HISTORY || fragment.currentMode === SearchExperienceMode.SEARCH_SUGGESTION ||
                    fragment.currentMode === SearchExperienceMode.SEARCH_RESULT || fragment.currentMode === SearchExperienceMode.SEE_ALL
                )
        ) {
            // Parsing lets the ids be read from path segments. For example,
            // "/podcasts/S1/episodes/E9" splits into [podcasts, S1, episodes, E9].
            val uri = Uri.parse(contentUrl)
            // The show id is the second path segment, the episode id the fourth.
            val podcastShowId = uri.pathSegments[1]
            // Any URL containing "episodes" is treated as an episode visit, and every other
            // podcast URL as a show visit.
            if (contentUrl.contains("episodes")) {
                // fragment.context may be null here. In that case the episode overload returns
                // without sending anything.
                sendEntityVisitIntentEvent(
                    fragment.context,
                    PodcastEpisode().apply {
                        this.podcastShowId = podcastShowId
                        podcastEpisodeId = uri.pathSegments[3]
                        this.title = title
                        this.subtitle = subtitle
                        artworkUri = imageUrl
                        // With Android's getBooleanQueryParameter, a missing isExplicit parameter
                        // defaults to true, and only "false" or "0" (ignoring case) give false.
                        isExplicit = uri.getBooleanQueryParameter(
                            "isExplicit", true
                        )
                    },
                    contentUrl,
                    true,
                    variantId
                )
            } else {
                // Same as the episode branch, but only the show id is taken from the path.
                // didNavigateFromSearch is always true for both branches.
                sendEntityVisitIntentEvent(
                    fragment.context,
                    PodcastShow().apply {
                        this.podcastShowId = podcastShowId
                        this.title = title
                        this.subtitle = subtitle
                        artworkUri = imageUrl
                        isExplicit = uri.getBooleanQueryParameter(
                            "isExplicit", true
                        )
                    },
                    contentUrl,
                    true,
                    variantId
                )
            }
        }
    }

    /**
     * Sends a show visit keyed by podcastShowId. The null check above is what allows the `!!`
     * reads below.
     */
    fun sendEntityVisitIntentEvent(context: Context?, podcastShow: PodcastShow, url: String, didNavigateFromSearch: Boolean, variantId: String?) {
        if (context == null ||
            podcastShow.podcastShowId == null ||
            podcastShow.title == null ||
            podcastShow.artworkUri == null
        ) {
            return
        }
        // Podcast shows carry no tier data, so an empty list is sent rather than null.
        val tiers: List<ContentTier> = emptyList()
        val contentType = EntityType.PODCAST_SHOW
        val entityIdType = EntityIdType.PODCAST_SHOW_ID
        EntityTrackingIntentService.processEntityVisit(
            context,
            EntityVisitIntentInfo(
                podcastShow.title!!,
                podcastShow.podcastShowId!!,
                entityIdType,
                contentType,
                podcastShow.artworkUri!!,
                didNavigateFromSearch,
                url,
                EntityProperties(
                    subTitle = podcastShow.subtitle,
                    contentTier = tiers,
                    parentalControlsPerTier = null,
                    parentControls = ParentalControls(podcastShow.isExplicit),
                    podcastEntityVariantId = variantId
                )
            )
        )
    }

    /**
     * The episode counterpart of the show overload. It is keyed by podcastEpisodeId, and the show
     * id set by the caller is not part of the record.
     */
    fun sendEntityVisitIntentEvent(context: Context?, podcastEpisode: PodcastEpisode, url: String, didNavigateFromSearch: Boolean, variantId: String?) {
        if (context == null ||
            podcastEpisode.podcastEpisodeId == null ||
            podcastEpisode.title == null ||
            podcastEpisode.artworkUri == null
        ) {
            return
        }
        // As with shows, the tier list is empty, and explicitness comes only from the parsed
        // isExplicit flag.
        val tiers: List<ContentTier> = emptyList()
        val contentType = EntityType.PODCAST_EPISODE
        val entityIdType = EntityIdType.PODCAST_EPISODE_ID
        EntityTrackingIntentService.processEntityVisit(
            context,
            EntityVisitIntentInfo(
                podcastEpisode.title!!,
                podcastEpisode.podcastEpisodeId!!,
                entityIdType,
                contentType,
                podcastEpisode.artworkUri!!,
                didNavigateFromSearch,
                url,
                EntityProperties(
                    subTitle = podcastEpisode.subtitle,
                    contentTier = tiers,
                    parentalControlsPerTier = null,
                    parentControls = ParentalControls(podcastEpisode.isExplicit),
                    podcastEntityVariantId = variantId
                )
            )
        )
    }

    /**
     * Asks the service to refresh one entity, identified only by its id and id type. Any null
     * argument makes this a no-op.
     */
    fun sendEntityRefreshIntentEvent(context: Context?, entityId: String?, entityIdType: EntityIdType?) {
        if (context == null ||
            entityId == null ||
            entityIdType == null
        ) {
            return
        }

        // The builder is given only the entity id and type, so no title, art or properties go with
        // a refresh.
        val entityRefreshInfo = EntityRefreshIntentInfo.Builder()
            .withEntity(entityId, entityIdType)
            .build()

        EntityTrackingIntentService.processEntityRefresh(context, entityRefreshInfo)
    }
}
