/*
 * Loads one playlist and its tracks through the library item factory and content queries, then
 * turns them into a PageGridViewModel through a chain of converters. fetchViewModelItems runs
 * fetchPageModel on the io scheduler, and fetchPageModel works in a fixed order: fetch the
 * playlist, fetch its tracks, record latency legs, update the shared converter flags, rebuild the
 * track cache and convert. The fields playlist, trackList, trackIndexMap and the mutable
 * properties of contentConverter carry state from one fetch to the next. updatePlaylistUri changes
 * which URI later fetches and reorders use.
 */
package com.amazon.mp3.catalog.fragment.datasource.dao

import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.baseviews.model.configuration.PlaylistModelConfiguration
import com.amazon.mp3.catalog.fragment.converter.LibraryContentMetadataConverter
import com.amazon.mp3.catalog.fragment.converter.LibraryDetailButtonNavigatorConverter
import com.amazon.mp3.catalog.fragment.converter.LibraryDetailFeaturedToggleConverter
import com.amazon.mp3.catalog.fragment.converter.LibraryDetailHeaderConverter
import com.amazon.mp3.catalog.fragment.converter.LibraryDetailPageConverter
import com.amazon.mp3.catalog.fragment.converter.LibraryVisualRowItemConverter
import com.amazon.mp3.catalog.fragment.converter.PlaylistDetailAddSongsButtonNavigatorConverter
import com.amazon.mp3.catalog.fragment.datasource.DBQueryUtil
import com.amazon.mp3.catalog.fragment.viewmodel.FetchType
import com.amazon.mp3.detailpages.playlist.actions.PlaylistReorderingAction
import com.amazon.mp3.eligibility.CachedCapabilityActionProviderImpl
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.factory.LibraryItemFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Playlist Detail Page data source for Page Grid Layout.
 */
class PlaylistDetailDao(
        private val context: Context,
        private var playlistUri: Uri,
        private val isCatalog: Boolean,
        private val isSourceLocal: Boolean,
        private val hasVideoStory: Boolean?,
        private val pageLoadLatencyCode: PageLoadLatencyCode?,
        private val libraryItemFactory: LibraryItemFactory = AmazonApplication.getLibraryItemFactory(),
        private val isVideo: Boolean,
        private val configuration: PlaylistModelConfiguration,
) : PageViewModelDao {

    /**
     * Set after the first fetchPageModel call, so the RESPONSE and PROCESSING latency legs are
     * each tracked once per instance.
     */
    private var initialPageLoadSent = false
    private val headerConverter = LibraryDetailHeaderConverter(context)
    /**
     * Result of the most recent fetchPlaylist, or null when the lookup found nothing; getPlaylist
     * returns it.
     */
    private var playlist: AbstractItem? = null
    /**
     * Built on first use, so an instance that never reorders never creates the action.
     */
    private val playlistReorderingAction by lazy { PlaylistReorderingAction(context) }
    /**
     * Uses the provider from the configuration when one is set. The same instance is handed to
     * contentConverter and pageGridConverter, and fetchPageModel resets it at the start of each
     * request.
     */
    private val cachedCapabilityActionProviderImpl: CachedCapabilityActionProviderImpl =
            configuration.cachedActionProviderImpl ?: CachedCapabilityActionProviderImpl()
    /**
     * Kept in step with trackIndexMap by updateTrackCache; replaced as a whole on each fetch.
     */
    private var trackList: List<MusicTrack>? = null
    /**
     * Maps a track's content URI to its index in trackList.
     */
    private var trackIndexMap: MutableMap<Uri, Int> = mutableMapOf()
    /**
     * Dragging starts enabled for non-catalog playlists; fetchPageModel may switch it off, and
     * nothing here switches it back on.
     */
    private val contentConverter = LibraryVisualRowItemConverter(
            context = context,
            canDrag = !isCatalog,
            cachedActionProviderImpl = cachedCapabilityActionProviderImpl
    )
    private val buttonNavigatorConverter = LibraryDetailButtonNavigatorConverter(configuration)
    private val addSongsButtonNavigatorConverter = PlaylistDetailAddSongsButtonNavigatorConverter(context, configuration)
    private val featuredToggleConverter = LibraryDetailFeaturedToggleConverter(context)

    /**
     * Receives the same contentConverter and headerConverter instances that fetchPageModel
     * mutates, so those field changes shape what convert produces.
     */
    private val pageGridConverter = LibraryDetailPageConverter(
        context = context,
        contentConverter = contentConverter,
        headerConverter = headerConverter,
        isOffline = isSourceLocal,
        buttonNavigatorConverter = buttonNavigatorConverter,
        addSongsNavigatorConverter = addSongsButtonNavigatorConverter,
        featuredToggleConverter = featuredToggleConverter,
        configuration = configuration,
        cachedActionProviderImpl = cachedCapabilityActionProviderImpl
    )

    /**
     * The lock covers only building the Single. The lambda runs later, on subscription, so
     * fetchPageModel itself runs outside this lock.
     */
    @Synchronized
    override fun fetchViewModelItems(
        pageIndex: Int,
        pageSize: Int,
        fetchType: FetchType,
        nextPageToken: String?
    ): Single<PageGridViewModel> = Single.create<PageGridViewModel> { emitter ->
        val pageGridViewModel: PageGridViewModel? = fetchPageModel()
        if (pageGridViewModel != null) {
            emitter.onSuccess(pageGridViewModel)
        } else {
            // A missing playlist yields an empty page instead of an error, so subscribers only
            // ever see onSuccess from this branch.
            emitter.onSuccess(emptyPageGridViewModel())
        }
    }
        .subscribeOn(Schedulers.io())

    fun fetchPageModel(): PageGridViewModel? {
        // The RESPONSE leg is tracked before any data is loaded, and only when a latency code was
        // supplied.
        if (!initialPageLoadSent) {
            pageLoadLatencyCode?.let {
                LatencyTracker.track(LatencyEventDescriptor(LatencyTrackingLeg.RESPONSE, it))
            }
        }
        val item: AbstractItem? = fetchPlaylist()
        playlist = item
        val list = fetchTracks(context, isCatalog, playlistUri, item, isSourceLocal)
        // The PROCESSING leg is tracked after the tracks have loaded, so the gap between the two
        // legs covers the playlist and track fetches.
        if (!initialPageLoadSent) {
            initialPageLoadSent = true
            pageLoadLatencyCode?.let {
                LatencyTracker.track(LatencyEventDescriptor(LatencyTrackingLeg.PROCESSING, it))
            }
        }

        // Clears cached capability results so each page build evaluates them again.
        cachedCapabilityActionProviderImpl.resetCacheForNewRequest()

        // Any catalog playlist disables dragging, even when the instance was built with isCatalog
        // false.
        playlist?.let { playlist ->
            if (playlist.isAnyCatalog) {
                contentConverter.canDrag = false
            }
        }

        contentConverter.playlist = playlist
        playlist?.let { playlist ->
            contentConverter.containerMetadata = LibraryContentMetadataConverter.convert(playlist)
        }
        val isIvyEnabled = UserSubscriptionUtil.getUserSubscription().isIvy
        val isNightwing = UserSubscriptionUtil.getUserSubscription().isNightwingOnly
        val onDemandPlaylistsEnabled = AmazonApplication.getCapabilities().isOnDemandPlaylistsEnabled
        contentConverter.refreshUserSubscriptionValues(isIvyEnabled, isNightwing)

        // The golden-playlist check runs only when on-demand playlists are enabled and the user is
        // Nightwing-only. A null playlist or asin gives null, which the == true checks below treat
        // as false.
        val isOnDemandGoldenPlaylist = if (onDemandPlaylistsEnabled && isNightwing) {
            playlist?.asin?.let {
                GetOnDemandPlaylistsService.get().isOnDemandPlaylist(it)
            }
        } else {
            false
        }
        contentConverter.isOnDemandGoldenPlaylist = isOnDemandGoldenPlaylist == true

        // Runs before conversion, so getMusicTrack answers from the same list the page was built
        // from.
        updateTrackCache(list)

        headerConverter.refreshUserSubscriptionValues(isNightwing, playlist, list, isOnDemandGoldenPlaylist == true)
        return convertToViewModel(playlist, list, isOnDemandGoldenPlaylist == true)
    }

    /**
     * Reorders the playlist at the current playlistUri; the emitted strings come straight from
     * PlaylistReorderingAction.
     */
    fun reorderPlaylist(fromId: Int, toId: Int): Observable<String> {
        return playlistReorderingAction.reorderPlaylist(playlistUri, fromId, toId)
    }

    fun getPlaylist(): AbstractItem? {
        return playlist
    }

    /**
     * Returns null for a null or unknown URI. If a URI occurs twice, the later index wins: for
     * tracks [A, B, A], A maps to 2.
     */
    @Synchronized fun getMusicTrack(trackUri: Uri?): MusicTrack? {
        val trackIndex = trackIndexMap.get(trackUri) ?: return null
        if (trackList != null) {
            return trackList!![trackIndex]
        }
        return null
    }

    /**
     * Affects only later fetches and reorders; the cached playlist and tracks stay as they are
     * until the next fetchPageModel.
     */
    fun updatePlaylistUri(playlistUri: Uri) {
        this.playlistUri = playlistUri
    }

    /**
     * The shared-user-playlist check comes first, so such a URI never takes the catalog branch
     * even when isCatalog is true.
     */
    private fun fetchPlaylist(): AbstractItem? {
        return when {
            MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(playlistUri) -> {
                libraryItemFactory.getSharedUserPlaylist(playlistUri)
            }

            isCatalog -> {
                val catalogPlaylist = libraryItemFactory.getCatalogPlaylist(playlistUri)
                // A null hasVideoStory counts as false.
                catalogPlaylist?.setHasVideoStory(hasVideoStory == true)
                catalogPlaylist
            }

            else -> {
                libraryItemFactory.getPlaylist(playlistUri)
            }
        }
    }

    /**
     * Returns null when there is no playlist, even if tracks were found; fetchViewModelItems then
     * falls back to the empty page.
     */
    private fun convertToViewModel(
        playlist: AbstractItem?,
        tracks: List<MusicTrack>?,
        isOnDemandGoldenPlaylist: Boolean
    ): PageGridViewModel? {
        return playlist?.let { item ->
            val childModels: MutableList<BaseViewModel>? = pageGridConverter.getPlaylistChildrenModels(item, tracks)?.toMutableList()
            pageGridConverter.convert(item, childModels)
        }
    }

    /**
     * Used when no playlist could be converted: no models, page 0 and no next-page token.
     */
    private fun emptyPageGridViewModel(): PageGridViewModel {
        return PageGridViewModel(
                models = listOf(),
                tileType = 2,
                pageIndex = 0,
                nextPageToken = null
        )
    }

    /**
     * Clearing first keeps entries from a previous list out of the map; a null list leaves both
     * the list and the map empty.
     */
    @Synchronized private fun updateTrackCache(trackList: List<MusicTrack>?) {
        trackIndexMap.clear()
        this.trackList = trackList
        trackList?.let {
            for (index in it.indices) {
                trackIndexMap[it[index].contentUri] = index
            }
        }
    }

    companion object {
        private val TAG = PlaylistDetailDao::class.java.simpleName
        private val logger: Logger = LoggerFactory.getLogger(javaClass.name)

        private fun fetchCatalogPlaylistTracks(
                context: Context, playlistUri: Uri, playlist: AbstractItem?): List<MusicTrack>? {
            // If appendTracksIfNeeded returns null, falls back to the playlist URI with "tracks"
            // appended.
            val tracksUri = ContentPlaybackUtils.appendTracksIfNeeded(playlistUri)
                    ?: playlistUri.buildUpon().appendEncodedPath("tracks").build()

            val libraryItemFactory = AmazonApplication.getLibraryItemFactory()
            val cursor = buildCatalogTrackCursor(tracksUri, context)

            val metadataList = cursor?.let {
                DBQueryUtil.convertTracksCursorToTracks(it, playlist)
            }

            // Passes the content URIs of the catalog tracks; when the catalog query gave no list,
            // the array argument is null.
            val primeTracksCursor = libraryItemFactory.getPrimePlaylistTracksCursor(metadataList?.map { musicTrack ->
                musicTrack.contentUri
            }?.toTypedArray(), context)

            val prime_metadataList = if(primeTracksCursor!=null){
                DBQueryUtil.convertTracksCursorToTracks(primeTracksCursor, playlist)
            }else {
                null
            }

            // Keyed by asin; if two prime tracks share an asin, the later one is kept.
            val primeMap = prime_metadataList?.associateBy ({ musicTrack ->
                musicTrack.asin
            }, {
                it
            })
            // Keeps catalog order, which is sorted by order_num, and swaps in the prime track with
            // the same asin where there is one. For catalog [x, y] and prime [y'], the result is
            // [x, y'].
            return metadataList?.map { it ->
                primeMap?.get(it.asin)?:it
            }
        }

        private fun fetchUserPlaylistTracks(
                context: Context,
                playlistUri: Uri,
                playlist: AbstractItem?,
                isSourceLocal: Boolean
        ): List<MusicTrack>? {
            val tracksUri = playlistUri.buildUpon().appendEncodedPath("tracks").build()
            val cursor = buildUserTrackCursor(tracksUri, playlistUri, context, isSourceLocal)
            return cursor?.let {
                DBQueryUtil.convertTracksCursorToTracks(it, playlist)
            }
        }

        /**
         * Local sources query with no selection. Otherwise the selection and its arguments come
         * from PlaylistUtil for this playlist URI, and Udo playlists are sorted by "udo".
         */
        private fun buildUserTrackCursor(
                contentUri: Uri, playlistUri: Uri, context: Context, isSourceLocal: Boolean): Cursor? {
            return DBQueryUtil.runTrackQuery(
                    contentResolver = context.contentResolver,
                    contentUri = contentUri,
                    selection = if (isSourceLocal) {
                        null
                    } else {
                        PlaylistUtil.getSelection(playlistUri)
                    },
                    selectionArgs = if (isSourceLocal) {
                        null
                    } else {
                        PlaylistUtil.getSelectionArgs(playlistUri)
                    },
                    sortOrder = if (MediaProvider.UdoPlaylists.isUdoPlaylist(playlistUri)) {
                        "udo"
                    } else {
                        null
                    }
            )
        }

        private fun fetchTrackLikes(context: Context?, tracks: List<MusicTrack>?) {
            // A null tracks list throws here; fetchTracks catches the exception and logs it.
            LikesServiceProxy.getLikesStateForMusicTrack(context, tracks!!)
        }

        private fun buildCatalogTrackCursor(contentUri: Uri, context: Context): Cursor? {
            return DBQueryUtil.runTrackQuery(
                    contentResolver = context.contentResolver,
                    contentUri = contentUri,
                    selection = null,
                    selectionArgs = null,
                    sortOrder = "order_num"
            )
        }

        /**
         * Times the track load and logs elapsed milliseconds before and after the likes step.
         * Likes are fetched only when Likes Everywhere is enabled, and any exception there is
         * logged while the tracks are still returned.
         */
        fun fetchTracks(
                context: Context,
                isCatalog: Boolean,
                playlistUri: Uri,
                playlist: AbstractItem?,
                isSourceLocal: Boolean
        ): List<MusicTrack>? {
            val startTime = System.currentTimeMillis()
            // Catalog playlists merge in prime metadata; user playlists use a single filtered
            // query.
            val tracks = if (isCatalog) {
                fetchCatalogPlaylistTracks(context, playlistUri, playlist)
            } else {
                fetchUserPlaylistTracks(context, playlistUri, playlist, isSourceLocal)
            }
            Log.debugBuildOnly(TAG, "fetchTracks takes " + (System.currentTimeMillis() - startTime) + " before fetchTrackLikes")
            if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled) {
                try {
                    fetchTrackLikes(context, tracks)
                } catch (ex: Exception) {
                    logger.error(ex.message)
                }
            }
            Log.debugBuildOnly(TAG, "fetchTracks takes " + (System.currentTimeMillis() - startTime) + " after fetchTrackLikes")
            return tracks
        }
    }
}
