/*
 * Converts search results and view metadata into the enums, source codes, targets and metrics
 * entities used elsewhere, and wraps subscription, connectivity and encoding lookups; @JvmStatic
 * exposes each method as a static call to Java. Most methods are stateless mappings chosen by a
 * when on the runtime type or enum value, returning null when no branch applies. The two entity
 * builders differ: one reads ids straight from content metadata, the other resolves a navigation
 * target through the deeplink manager and reads ids from the resulting destination. Both Hawkfire
 * checks on metadata funnel into the tier-set overload.
 */
package com.amazon.mp3.search

import android.content.Context
import android.net.Uri

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.prime.ContentCatalogStatus
import com.amazon.mp3.prime.ContentOwnershipStatus
import com.amazon.mp3.prime.PrimePlaylistTracksTable
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.ContentEncodingDecoder
import com.amazon.mp3.util.MetricsUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.ContentAccessType
import com.amazon.music.contentEncoding.ContentEncoding
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.destination.PodcastDestination
import com.amazon.music.destination.ProgramDetailsDestination
import com.amazon.music.destination.ProgramsDestination
import com.amazon.music.destination.Target
import com.amazon.music.destination.TargetType
import com.amazon.music.find.model.EntityMetaData
import com.amazon.music.find.model.search.SearchAlbum
import com.amazon.music.find.model.search.SearchArtist
import com.amazon.music.find.model.search.SearchAssetType
import com.amazon.music.find.model.search.SearchContentCatalogStatus
import com.amazon.music.find.model.search.SearchContentOwnershipStatus
import com.amazon.music.find.model.search.SearchItem
import com.amazon.music.find.model.search.SearchLibrarySource
import com.amazon.music.find.model.search.SearchPlaylist
import com.amazon.music.find.model.search.SearchSports
import com.amazon.music.find.model.search.SearchStation
import com.amazon.music.find.model.search.SearchTrack
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.CommunityPlaylistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.LivestreamMetadata
import com.amazon.music.views.library.metadata.NavigationMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object SearchItemUtils {

    /**
     * Used only by the error path of getEntityInfoFromNavigationMetaData.
     */
    private val logger: Logger = LoggerFactory.getLogger(SearchItemUtils::class.java.name)

    /**
     * Tracks share the ALBUM artwork type with albums; any other item, including stations and
     * sports, gives null.
     */
    @JvmStatic
    fun getArtworkType(searchItem: SearchItem): ImageLoaderFactory.ItemType? {
        return when {
            searchItem is SearchAlbum -> ImageLoaderFactory.ItemType.ALBUM
            searchItem is SearchArtist -> ImageLoaderFactory.ItemType.ARTIST
            searchItem is SearchPlaylist -> ImageLoaderFactory.ItemType.PLAYLIST_UDO
            searchItem is SearchTrack -> ImageLoaderFactory.ItemType.ALBUM
            else -> null
        }
    }

    /**
     * The first matching branch wins, so an item that is both SearchSports and another listed type
     * reports SOCCER.
     */
    @JvmStatic
    fun getMetricsItemType(searchItem: SearchItem): MetricsUtil.MetricsItemType? {
        return when {
            searchItem is SearchSports -> MetricsUtil.MetricsItemType.SOCCER
            searchItem is SearchStation -> MetricsUtil.MetricsItemType.STATION
            searchItem is SearchAlbum -> MetricsUtil.MetricsItemType.ALBUM
            searchItem is SearchArtist -> MetricsUtil.MetricsItemType.ARTIST
            searchItem is SearchPlaylist -> MetricsUtil.MetricsItemType.PLAYLIST
            searchItem is SearchTrack -> MetricsUtil.MetricsItemType.TRACK
            else -> null
        }
    }

    /**
     * Maps each search asset type one-to-one onto the playlist tracks table's asset type.
     */
    @JvmStatic
    fun convertAssetType(assetType: SearchAssetType): PrimePlaylistTracksTable.AssetType? {
        return when (assetType) {
            SearchAssetType.VIDEO -> PrimePlaylistTracksTable.AssetType.VIDEO
            SearchAssetType.AUDIO -> PrimePlaylistTracksTable.AssetType.AUDIO
        }
    }

    /**
     * The when is exhaustive over the search enum, so adding a value there stops this from
     * compiling until a branch is added; the same holds for the catalog status mapping below.
     */
    @JvmStatic
    fun convertOwnershipStatus(ownershipStatus: SearchContentOwnershipStatus): ContentOwnershipStatus {
        return when (ownershipStatus) {
            SearchContentOwnershipStatus.OWNED -> ContentOwnershipStatus.OWNED
            SearchContentOwnershipStatus.ADDED -> ContentOwnershipStatus.ADDED
            SearchContentOwnershipStatus.NOT_IN_LIBRARY -> ContentOwnershipStatus.NOT_IN_LIBRARY
            SearchContentOwnershipStatus.UNKNOWN -> ContentOwnershipStatus.UNKNOWN
        }
    }

    @JvmStatic
    fun convertContentCatalogStatus(status: SearchContentCatalogStatus): ContentCatalogStatus {
        return when (status) {
            SearchContentCatalogStatus.NON_CATALOG -> ContentCatalogStatus.NON_CATALOG
            SearchContentCatalogStatus.HAWKFIRE -> ContentCatalogStatus.HAWKFIRE
            SearchContentCatalogStatus.PRIME -> ContentCatalogStatus.PRIME
            SearchContentCatalogStatus.PREVIOUSLY_CATALOG -> ContentCatalogStatus.PREVIOUSLY_CATALOG
            SearchContentCatalogStatus.UNKNOWN -> ContentCatalogStatus.UNKNOWN
        }
    }

    /**
     * Routes CLOUD and DEVICE through the same "cirrus" and "cirrus-local" literals that
     * convertLibrarySourceToMediaSource returns, then through Source.convertToSource to the
     * provider's integer code, so both converters agree only while those literals match.
     */
    @JvmStatic
    fun convertLibrarySourceToInt(source: SearchLibrarySource): Int {
        return when(source) {
            SearchLibrarySource.CLOUD -> MediaProvider.CirrusBaseColumns.Source.convertToSource("cirrus")
            SearchLibrarySource.DEVICE -> MediaProvider.CirrusBaseColumns.Source.convertToSource("cirrus-local")
        }
    }

    @JvmStatic
    fun convertLibrarySourceToMediaSource(source: SearchLibrarySource): String {
        return when(source) {
            SearchLibrarySource.CLOUD -> "cirrus"
            SearchLibrarySource.DEVICE -> "cirrus-local"
        }
    }

    /**
     * True only for exactly "cirrus" or "cirrus-local"; null, any other string or a different
     * casing gives false.
     */
    @JvmStatic
    fun isSourceLibrary(source: String?): Boolean {
        return source == "cirrus" || source == "cirrus-local"
    }

    /**
     * Leaves all parsing, and the handling of a null string, to ContentEncodingDecoder.
     */
    @JvmStatic
    fun convertStringToContentEncoding(contentEncoding: String?): List<ContentEncoding>? {
        return ContentEncodingDecoder.stringtoContentEncoding(contentEncoding)
    }

    /**
     * Returns 1, parsed from the literal "1" on each call.
     */
    @JvmStatic
    fun getTrueValue(): Int {
        return "1".toInt()
    }

    /**
     * True when ConnectivityUtil reports no internet connection of any kind.
     */
    @JvmStatic
    fun isOffline(context: Context): Boolean {
        return !ConnectivityUtil.hasAnyInternetConnection(context)
    }

    /**
     * Each branch sets id type, id and entity type together: a StationMetadata gives STATION_KEY
     * with its key, a UserPlaylistMetadata gives PLAYLIST_ID with its playlistId, and the track,
     * playlist, album and artist cases use ASIN with their asin. Unlisted types leave all three
     * unset, and a listed type whose id property is null also returns null, because both id and id
     * type are required.
     */
    @JvmStatic
    fun getEntityInfoFromContentMetaData(contentMetadata: ContentMetadata): EntityMetaData? {
        var entityId: String? = null
        var entityIdType: EntityIdType? = null
        var entityType: EntityType? = null

        when (contentMetadata) {
            is TrackMetadata -> {
                entityIdType = EntityIdType.ASIN
                entityId = contentMetadata.asin
                entityType = EntityType.TRACK
            }
            is PlaylistMetadata -> {
                entityIdType = EntityIdType.ASIN
                entityId = contentMetadata.asin
                entityType = EntityType.PRIME_PLAYLIST
            }
            is AlbumMetadata -> {
                entityIdType = EntityIdType.ASIN
                entityId = contentMetadata.asin
                entityType = EntityType.ALBUM
            }
            is StationMetadata -> {
                entityIdType = EntityIdType.STATION_KEY
                entityId = contentMetadata.key
                entityType = EntityType.PRIME_STATION
            }
            is ArtistMetadata -> {
                entityIdType = EntityIdType.ASIN
                entityId = contentMetadata.asin
                entityType = EntityType.ARTIST
            }
            is UserPlaylistMetadata -> {
                entityIdType = EntityIdType.PLAYLIST_ID
                entityId = contentMetadata.playlistId
                entityType = EntityType.USER_PLAYLIST
            }
            is CommunityPlaylistMetadata -> {
                entityIdType = EntityIdType.CPL_PLAYLIST_ID
                entityId = contentMetadata.playlistId
                entityType = EntityType.COMMUNITY_PLAYLIST
            }
            is LivestreamMetadata -> {
                entityIdType = EntityIdType.LIVE_STREAM_ID
                entityId = contentMetadata.streamId
                entityType = EntityType.LIVE_STREAM
            }
            else -> null
        }
        return if (entityId == null || entityIdType == null) null else EntityMetaData(entityType, entityIdType, entityId)
    }

    /**
     * Parses the target as a URI, asks the deeplink manager for its destination, and derives an
     * action type, id type and id from the destination kind. The entity type is always passed as
     * null, and the action type may stay null while the id is still reported.
     */
    @JvmStatic
    fun getEntityInfoFromNavigationMetaData(navigationMetadata: NavigationMetadata): EntityMetaData? {
        val target = navigationMetadata.target
        var entityState: ActionType? = null
        var entityIdType: EntityIdType? = null
        var entityId: String? = null

        // Any exception from parsing, resolving or reading ids is caught and logged with the
        // target and view id; since each branch assigns the id last, the method then returns null.
        try {
            val destination =
                DeeplinksManager.get(AmazonApplication.getContext()).getDestination(Uri.parse(target))

            when (destination) {
                is ProgramsDestination -> {
                    entityState = ActionType.SELECT_COMPETITION
                    entityIdType = EntityIdType.COMPETITION_ID
                    entityId = destination.getCompetitionId()
                }
                is ProgramDetailsDestination -> {
                    // Keywords are tested in order, so a target containing both "matches" and
                    // "shows" becomes SELECT_MATCH; with none of them the action type stays null
                    // but the program id is still returned.
                    when {
                        target.contains("matches") -> entityState = ActionType.SELECT_MATCH
                        target.contains("conferences") -> entityState = ActionType.SELECT_CONFERENCE
                        target.contains("shows") -> entityState = ActionType.SELECT_SHOW
                    }
                    entityIdType = EntityIdType.PROGRAM_ID
                    entityId = destination.getProgramId()
                }
                is PodcastDestination -> if (target.contains("podcasts")) {
                    if (target.contains("episodes")) {
                        entityState = ActionType.SELECT_PODCAST_EPISODE
                        entityIdType = EntityIdType.PODCAST_EPISODE_ID
                    } else {
                        entityState = ActionType.SELECT_PODCAST_SHOW
                        entityIdType = EntityIdType.PODCAST_SHOW_ID
                    }
                    entityId = navigationMetadata.id
                }
            }
        } catch (e: Exception) {
            logger.error("Unable to retrieve uiClick entity info from navigation metadata." +
                    " Target=${navigationMetadata.target}, ViewId=${navigationMetadata.viewId}")
        }

        return if (entityId == null || entityIdType == null) null else
            EntityMetaData(null, entityIdType, entityId, entityState)
    }

    /**
     * Only album, playlist, track, station and artist metadata give a target; stations use their
     * key as the id, the others their asin, and any other type returns null.
     */
    @JvmStatic
    fun getTarget(contentMetadata: ContentMetadata): Target? {
        var target: Target? = null
        when (contentMetadata) {
            is AlbumMetadata -> {
                target = Target(TargetType.ALBUM, contentMetadata.asin)
            }
            is PlaylistMetadata -> {
                target = Target(TargetType.PLAYLIST, contentMetadata.asin)
            }
            is TrackMetadata -> {
                target = Target(TargetType.TRACK, contentMetadata.asin)
            }
            is StationMetadata -> {
                target = Target(TargetType.STATION, contentMetadata.key)
            }
            is ArtistMetadata -> {
                target = Target(TargetType.ARTIST, contentMetadata.asin)
            }
        }
        return target
    }

    /**
     * This and the next three checks read UserSubscriptionUtil.getUserSubscription() on each call
     * and keep no state here.
     */
    @JvmStatic
    fun userIsNightwingOnly(): Boolean {
        return UserSubscriptionUtil.getUserSubscription().isNightwingOnly()
    }

    @JvmStatic
    fun userIsPrimeOnly(): Boolean {
        return UserSubscriptionUtil.getUserSubscription().isPrimeOnly()
    }

    @JvmStatic
    fun userIsHawkfire(): Boolean {
        return UserSubscriptionUtil.getUserSubscription().isHawkfireAllDevices()
    }

    @JvmStatic
    fun userIsKatana(): Boolean {
        return UserSubscriptionUtil.getUserSubscription().isKatana()
    }

    /**
     * Album and artist metadata supply tiers through getSupportedTiers(), the other three through
     * the supportedTiers property; any other metadata type is never treated as Hawkfire-only.
     */
    @JvmStatic
    fun isContentHawkfireOnly(contentMetadata: ContentMetadata): Boolean {
        return when (contentMetadata) {
            is AlbumMetadata -> {
                isContentHawkfireOnly(contentMetadata.getSupportedTiers())
            }
            is ArtistMetadata -> {
                isContentHawkfireOnly(contentMetadata.getSupportedTiers())
            }
            is PlaylistMetadata -> {
                isContentHawkfireOnly(contentMetadata.supportedTiers)
            }
            is StationMetadata -> {
                isContentHawkfireOnly(contentMetadata.supportedTiers)
            }
            is TrackMetadata -> {
                isContentHawkfireOnly(contentMetadata.supportedTiers)
            }
            else -> {
                false
            }
        }
    }

    /**
     * True only when the set holds HAWKFIRE and neither PRIME nor OWNED: {HAWKFIRE} gives true,
     * {HAWKFIRE, PRIME} and {HAWKFIRE, OWNED} give false, and an empty or null set gives false
     * through the == true test.
     */
    @JvmStatic
    fun isContentHawkfireOnly(supportedTiers: Set<ContentAccessType>?): Boolean {
        return supportedTiers?.contains(ContentAccessType.HAWKFIRE) == true
                && supportedTiers.contains(ContentAccessType.PRIME) == false
                && supportedTiers.contains(ContentAccessType.OWNED) == false
    }

    /**
     * HAWKFIRE sets the isMusicSubscription flag, PRIME sets isPrime and SONIC_RUSH sets
     * isSonicRush on CatalogStatusTiers; every other status builds it with its defaults, and
     * CatalogStatusTiers.toSet() produces the result.
     */
    @JvmStatic
    fun catalogStatusToContentAccessSet(contentCatalogStatus: ContentCatalogStatus): Set<ContentAccessType>? {
        val catalogStatusTiers = when (contentCatalogStatus) {
            ContentCatalogStatus.HAWKFIRE -> {
                CatalogStatusTiers(isMusicSubscription = true)
            }
            ContentCatalogStatus.PRIME -> {
                CatalogStatusTiers(isPrime = true)
            }
            ContentCatalogStatus.SONIC_RUSH -> {
                CatalogStatusTiers(isSonicRush = true)
            }
            else -> {
                CatalogStatusTiers()
            }
        }

        return catalogStatusTiers.toSet()
    }

    /**
     * Returns the constant 400 on each call.
     */
    @JvmStatic
    fun getContentCatalogStatusPrevCatalogOrNotBoundary(): Int {
        return 400
    }
}
