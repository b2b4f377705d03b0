/*
 * Builds the paged rows of a playlist detail screen: a header, the playlist's tracks, then one row
 * block of suggested or recently played songs. Tracks are read from the local playlist cache in
 * offset-keyed pages. When the cache holds fewer tracks than expected, one service page is fetched
 * and saved instead of returning rows. A page key of END_OF_LIST_TOKEN marks the end of the tracks
 * and makes the next load produce the suggestion rows. Tapping add on a suggestion feeds the track
 * into an Rx stream, which appends tracks to the cached playlist in one-second batches. The
 * factory-level fields isEmptyPlaylist and fragmentSessionId outlive each data source that
 * create() builds.
 */
package com.amazon.music.curate.data

import android.content.Context
import android.view.View
import androidx.annotation.NonNull
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.amazon.music.curate.R
import com.amazon.music.curate.data.database.PlaylistDB
import com.amazon.music.curate.data.database.RecsCache
import com.amazon.music.curate.model.AddButtonStyle
import com.amazon.music.curate.model.DetailPageHeader
import com.amazon.music.curate.model.EmptyDetailPageHeader
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.model.Track
import com.amazon.music.curate.model.VisualModel
import com.amazon.music.curate.model.VisualRowHeader
import com.amazon.music.curate.model.VisualRowItem
import com.amazon.music.curate.provider.Configuration
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.slf4j.LoggerFactory
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Paging factory whose callbacks receive the user's taps on header buttons, track rows and
 * overflow controls. fragmentSessionId holds the last session id seen by loadInitial and is
 * compared with onGetFragmentSessionId() to detect a new session. onEditButtonClick may be null,
 * in which case the edit tap only records a metric.
 */
class PlaylistDetailDataSourceFactory(
    private val configuration: Configuration,
    private val context: Context,
    private val playlistId: String,
    private var fragmentSessionId: String?,
    private val onGetFragmentSessionId: () -> String?,
    private val onSeeMoreClickAction: (String) -> Unit,
    private val onMoreClickAction: (View) -> Unit,
    private val onPlayButtonClick: (playlist: Playlist, tracks: List<Track>, startIndex: Int) -> Unit,
    private val onShuffleButtonClick: (playlist: Playlist, tracks: List<Track>) -> Unit,
    private val onDownloadButtonClick: (playlist: Playlist) -> Unit,
    private val onShareButtonClick: (playlist: Playlist) -> Unit,
    private val onStationButtonClick: (tracks: List<Track>) -> Unit,
    private val onEditButtonClick: ((playlist: Playlist) -> Unit)? = null
) : DataSource.Factory<Int, VisualModel>() {
    @NonNull
    private val scheduler = Schedulers.from(Executors.newSingleThreadExecutor())

    /**
     * Each data source made by create() is posted here, so observers always hold the newest
     * instance.
     */
    @NonNull
    private val mutableDataSourceLiveData = MutableLiveData<DataSource<Int, VisualModel>>()

    /**
     * The !! reads throw during construction if the configuration lacks any of these values;
     * recsCache is the only one allowed to be null.
     */
    private val cache: PlaylistDB = configuration.cache!!
    private val recsCache: RecsCache? = configuration.recsCache
    private val service: PlaylistService = configuration.service!!
    private val featureFlagProvider = configuration.featureFlagProvider!!
    private val deviceInfoProvider = configuration.deviceInfoProvider!!
    private val subscriptionProvider = configuration.subscriptionProvider!!
    private val recentsService = configuration.recentsService!!
    private val overflowMenuProvider = configuration.overflowMenuProvider!!

    /**
     * Null until the first loadInitial, then fixed from numSongs == 0 and kept across data
     * sources. Example: a playlist opened with 0 songs sets true; adding 3 songs in the same
     * session keeps it true so recently played stays visible; only a later load under a different
     * session id with songs present flips it to false.
     */
    private var isEmptyPlaylist: Boolean? = null
    /**
     * Posted true when the cached suggestion entry holds recommendations and false when it holds
     * recently played tracks; posted only when loadInitial was fully served from cache and the
     * entry has tracks.
     */
    @NonNull
    private val mutableRecsLoadedLiveData = MutableLiveData<Boolean>()

    val dataSourceLiveData: LiveData<DataSource<Int, VisualModel>>
        @NonNull get() {
            return mutableDataSourceLiveData
        }

    val recsLoadedLiveData: LiveData<Boolean>
        @NonNull get() {
            return mutableRecsLoadedLiveData
        }

    /**
     * Each call builds a fresh data source with its own paging state and append stream, and the
     * new instance is published before it is returned.
     */
    override fun create(): DataSource<Int, VisualModel> {
        val dataSource = object: PageKeyedDataSource<Int, VisualModel>() {
            // Assigned only when the append Observable below is subscribed; the add buttons of
            // suggestion rows push tracks through it.
            lateinit var appendSubscriber: Subscriber<in Track>
            // Continuation token for the next service page; null requests the first page.
            private var pageToken: String? = null
            @NonNull
            private lateinit var playlist: Playlist
            // Set true in init and becomes false once the service returns a null token, after
            // which requestAndSaveData makes no more calls.
            private var hasMorePages = false
            // Keeps requestAndSaveData from starting a second service request while one is still
            // unfinished.
            private var isRequestInProgress = false
            // Running total of cached tracks handed out by loadInitial and loadAfter, used to work
            // out how many songs remain.
            private var numTracksLoaded = 0

            init {
                // Append pipeline: subscribing runs the create block on the io scheduler, which
                // loads the playlist and captures the subscriber. Tracks pushed through it are
                // gathered into one-second buffers, empty buffers are dropped, and each batch is
                // appended to the cached playlist and then removed from the suggestion cache on
                // the main thread. Example: three add taps within one second give a single append
                // call with three tracks.
                val appendSubscription = Observable
                    .create<Track> { subscriber ->
                        playlist = cache.getPlaylist(playlistId)
                        appendSubscriber = subscriber
                    }
                    .buffer(1, TimeUnit.SECONDS)
                    .filter { tracks -> !tracks.isEmpty() }
                    .map { tracks ->
                        cache.appendTracksToPlaylist(playlist.id, tracks)
                        tracks
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ tracks ->
                        recsCache!!.removeRecs(playlistId, tracks)

                    },
                        { LOG.error("Failed to insert track") })
                // When this data source is invalidated the append stream is unsubscribed, so a
                // discarded instance no longer writes to the cache.
                addInvalidatedCallback { appendSubscription.unsubscribe() }
                // Starts true so the first requestAndSaveData call is allowed to reach the
                // service.
                hasMorePages = true
            }

            // Serves the first page from offset 0. If the cache holds fewer tracks than expected,
            // it starts a service fetch and does not call the callback; otherwise it returns the
            // header and tracks with a total count that reserves space for the suggestion rows.
            override fun loadInitial(@NonNull params: LoadInitialParams<Int>, @NonNull callback: LoadInitialCallback<Int, VisualModel>) {
                LOG.debug("loadInitial()")
                // Re-read on every initial load so numSongs reflects tracks saved by earlier
                // service fetches or appends.
                playlist = cache.getPlaylist(playlistId)
                if (isEmptyPlaylist == null) {
                    isEmptyPlaylist = playlist.numSongs == 0
                }

                if (isEmptyPlaylist!!) {
                    // Leaves the empty state only when songs now exist and the session id has
                    // changed; the stale recently played entry is then cleared so recommendations
                    // can be fetched in its place.
                    if (playlist.numSongs > 0 && fragmentSessionId != onGetFragmentSessionId()) {
                        isEmptyPlaylist = false
                        recsCache?.removeAllRecs(playlistId)
                    }
                }
                // Recorded after the check above so the next loadInitial in the same session does
                // not count as a new session.
                fragmentSessionId = onGetFragmentSessionId()

                val dbData: List<Track> = cache.getTracksForPlaylist(playlistId, params.requestedLoadSize, 0)
                numTracksLoaded += dbData.size
                LOG.debug("loadInitial(): Got ${dbData.size} tracks, requested ${params.requestedLoadSize}")

                // Offset 0 makes createVisualItemsList put the detail header, and the empty-state
                // row when there are no tracks, before the track rows.
                val model: MutableList<VisualModel> = createVisualItemsList(playlist, dbData, 0)
                // Example: requestedLoadSize 30 and numSongs 12 give 12; if only 5 tracks are
                // cached, 5 < 12 and a service page is requested.
                val minExpectedSize = minOf(params.requestedLoadSize, playlist.numSongs)
                if (dbData.size < minExpectedSize) {
                    LOG.debug("Requesting more data. tracks size is ${dbData.size}, expected result size $minExpectedSize")
                    // The callback is not invoked on this path, so this load produces no rows.
                    requestAndSaveData(playlistId)
                } else {
                    // Song count plus one for the detail header. Example: 40 songs and 20 cached
                    // suggestions give 40 + 1 + min(20, 15) + 1 = 57, the final 1 being the
                    // suggestion row header; an empty playlist with 10 recents gives 1 + 1 + 10 +
                    // 1 = 13.
                    var expectedSize = playlist.numSongs + 1
                    recsCache?.run {
                        // May make a blocking network call through getRecommendedTracks when
                        // nothing usable is cached.
                        val entry = getRecommendedTracks()
                        if (dbData.isEmpty()) {
                            expectedSize += 1 // for placeholder
                        }
                        if (entry != null && !entry.tracks.isEmpty()) {
                            expectedSize = expectedSize + minOf(entry.tracks.size, NUM_RECS_TO_SHOW) + 1
                            mutableRecsLoadedLiveData.postValue(entry.type == RecsCache.Type.RECOMMENDATIONS)
                        }
                    }

                    // The next key is the offset of the following page; a short page means the
                    // tracks are exhausted, so the next loadAfter goes straight to suggestions.
                    // Example: 30 requested and 12 returned gives END_OF_LIST_TOKEN, while 30
                    // returned gives 30.
                    var nextToken = if (dbData.size < params.requestedLoadSize) END_OF_LIST_TOKEN else dbData.size
                    LOG.debug("loadInitial(): Returning expected size $expectedSize, next token $nextToken")
                    // The total count is at least the rows actually returned, so it never falls
                    // below the list handed over; a null previous key stops any loadBefore call.
                    callback.onResult(
                        model,
                        0,
                        maxOf(model.size, expectedSize),
                        null,
                        nextToken
                    )
                }
            }

            @WorkerThread
            private fun getRecommendedTracks(): RecsCache.Entry? {
                if (recsCache == null) {
                    return null
                }
                var recs = recsCache?.getRecs(playlistId)
                if (recs == null || recs.tracks.isEmpty()) {
                    try {
                        if (isEmptyPlaylist!!) {
                            // In case of empty playlist get recently played tracks instead of recommendations
                            if (recs == null) {
                                recs = RecsCache.Entry(recentsService.getRecents(
                                    deviceInfoProvider.deviceIdentity.deviceTypeId,
                                    deviceInfoProvider.deviceIdentity.deviceId)
                                    .tracks
                                    .distinctBy { it.asin }
                                    .toMutableList(),
                                    RecsCache.Type.RECENTLY_PLAYED)
                                recsCache?.putRecs(playlistId, recs)
                            }
                        } else if (featureFlagProvider.isPlaylistDetailRecommendationsEnabled) {
                            recs = RecsCache.Entry(service.getUserPlaylistRecs(
                                playlistId,
                                subscriptionProvider.contentSubscriptionMode)
                                .tracks
                                .distinctBy { it.asin }
                                .toMutableList(),
                                RecsCache.Type.RECOMMENDATIONS)
                            recsCache?.putRecs(playlistId, recs)
                        }
                    } catch (e: ServiceException) {
                        LOG.error("Failed to get recs from service", e)
                    }
                }
                return recs
            }

            // Fetches at most one service page per call and saves its tracks and playlist metadata
            // to the cache. The paging fields are updated in the subscription to the cache write.
            // A ServiceException is logged and clears the in-progress flag so a later load can try
            // again.
            private fun requestAndSaveData(playlistId: String) {
                if (hasMorePages && !isRequestInProgress) {
                    isRequestInProgress = true
                    try {
                        val info = service.getUserPlaylist(playlistId, pageToken)
                        cache.putTracksForPlaylist(info.tracks, playlistId).subscribe {
                            // A null token means the service has no further pages for this
                            // playlist.
                            hasMorePages = info.token != null
                            pageToken = info.token
                            isRequestInProgress = false
                        }
                        // Saving the returned playlist refreshes values such as numSongs that the
                        // next load reads from the cache.
                        cache.putPlaylists(listOf(info.playlist))
                    } catch (e: ServiceException) {
                        LOG.warn("Failed to get playlist tracks from service", e)
                        isRequestInProgress = false
                    }
                }
            }

            // With an offset key it serves the next page of cached tracks, or fetches from the
            // service when the cache is short. With END_OF_LIST_TOKEN it builds the suggestion
            // block and ends the list.
            override fun loadAfter(@NonNull params: LoadParams<Int>, @NonNull callback: LoadCallback<Int, VisualModel>) {
                LOG.debug("loadAfter()")
                if (params.key != END_OF_LIST_TOKEN) {
                    val playlist = cache.getPlaylist(playlistId)

                    val dbData: List<Track> = cache.getTracksForPlaylist(playlistId, params.requestedLoadSize, params.key)
                    // Computed before numTracksLoaded grows. Example: 70 songs with 30 already
                    // loaded and 30 requested gives 30; the following call gives min(30, 10) = 10.
                    val minExpectedSize = minOf(params.requestedLoadSize, (playlist.numSongs - numTracksLoaded))
                    numTracksLoaded += dbData.size
                    LOG.debug("loadAfter(): Got ${dbData.size} tracks at ${params.key}, requested ${params.requestedLoadSize}")
                    if (dbData.size < minExpectedSize) {
                        // As in loadInitial, the callback is not called here, so this page
                        // produces no rows.
                        requestAndSaveData(playlistId)
                    } else {
                        val model: MutableList<VisualModel> = createVisualItemsList(playlist, dbData, params.key)
                        // Ends the tracks on a short page or once every song has been loaded.
                        // Example: after 60 of 70 songs, a page of 10 brings the count to 70 and
                        // returns END_OF_LIST_TOKEN. If a full page lands exactly on the last
                        // song, the next call returns zero rows and then ends.
                        val nextToken = if (dbData.size < params.requestedLoadSize || numTracksLoaded == playlist.numSongs) {
                            END_OF_LIST_TOKEN
                        } else {
                            params.key + dbData.size
                        }
                        callback.onResult(model, nextToken)
                    }
                } else {
                    // recommendations/recently played loaded here
                    LOG.debug("loadAfter(): Loading recs")
                    // Without a suggestion cache the callback is never called, so no suggestion
                    // rows are added.
                    if (recsCache == null) return
                    try {
                        val entry = getRecommendedTracks()
                        // Recently played entries always pass this check; recommendation entries
                        // are shown only while the recommendations flag is on.
                        if (entry != null && !entry.tracks.isEmpty() && (entry.type != RecsCache.Type.RECOMMENDATIONS || featureFlagProvider.isPlaylistDetailRecommendationsEnabled)) {
                            // Recently played tracks are shown only while the playlist is treated
                            // as empty; otherwise an empty result with a null key ends the list.
                            if (entry.type == RecsCache.Type.RECENTLY_PLAYED && !isEmptyPlaylist!!) {
                                callback.onResult(emptyList(), null)
                                return
                            }

                            val trackList = entry.tracks
                            val model = mutableListOf<VisualModel>()
                            val header = if (entry.type == RecsCache.Type.RECOMMENDATIONS) {
                                VisualRowHeader(
                                    context.resources.getString(R.string.suggested_songs_title),
                                    context.resources.getString(R.string.suggested_songs_sub_title),
                                    VisualRowHeader.Button(context.resources.getString(R.string.see_more_button_text)) {
                                        // The see-more tap records a metric with position -1
                                        // before handing the playlist id to the callback.
                                        MetricsHolder.getManager().handleEvent(
                                            UiClickEvent
                                                .builder(
                                                    ActionType.DETAIL_USER_PLAYLIST_SEE_MORE_RECS
                                                )
                                                .withPageType(PageType.DETAIL_USER_PLAYLIST)
                                                .withEntityId(playlistId)
                                                .withEntityIdType(EntityIdType.PLAYLIST_ID)
                                                .withInteractionType(InteractionType.TAP)
                                                .withEntityPos(-1)
                                                .build()
                                        )
                                        onSeeMoreClickAction(playlistId)
                                    }
                                )
                            } else {
                                VisualRowHeader(
                                    context.resources.getString(R.string.recently_played_title),
                                    null,
                                    null
                                )
                            }
                            model.add(header)
                            // At most NUM_RECS_TO_SHOW rows are shown; the index i within that
                            // capped list is reported as the metric position of the added track.
                            val rowItems = trackList.subList(0, minOf(trackList.size, NUM_RECS_TO_SHOW)).mapIndexed { i, track ->
                                VisualRowItem.Builder(track.asin, track.albumImageUrl, track.title)
                                    .secondaryText(track.artistName)
                                    .showDownloadStatus(true)
                                    .addButton(VisualRowItem.AddButton(AddButtonStyle.ADD_INLINE) {
                                        MetricsHolder.getManager()
                                            .handleEvent(
                                                UiClickEvent
                                                    .builder(ActionType.ADD_TO_PLAYLIST)
                                                    .withPageType(PageType.DETAIL_USER_PLAYLIST)
                                                    .withEntityId(track.asin)
                                                    .withEntityIdType(EntityIdType.ASIN)
                                                    .withInteractionType(InteractionType.TAP)
                                                    .withEntityPos(i)
                                                    .build()
                                            )
                                        // A row from an invalidated data source pushes nothing,
                                        // since that instance's append stream was unsubscribed.
                                        if (!isInvalid) {
                                            appendSubscriber.onNext(track)
                                        }
                                    })
                                    .build()
                            }
                            model.addAll(rowItems)
                            LOG.debug("loadAfter(): Adding ${model.size} recs")
                            // A null next key tells the paging library there is nothing after the
                            // suggestion block.
                            callback.onResult(model, null)
                        } else {
                            callback.onResult(emptyList(), null)
                        }
                    } catch (e: ServiceException) {
                        // On this path the callback is not called, so the suggestion rows are left
                        // out.
                        LOG.error("failed to get recs for playlist $playlistId", e)
                    }
                }
            }

            // Never reached through paging, because loadInitial always passes a null previous key.
            override fun loadBefore(@NonNull params: LoadParams<Int>, @NonNull callback: LoadCallback<Int, VisualModel>) {
                TODO("not implemented")
            }

            // Turns one page of tracks into rows. Offset 0 adds the detail header first. Play,
            // shuffle, download, station, artwork and count text are set only when the page has
            // tracks, and share only while sharing is enabled. An empty first page adds a no-songs
            // row instead.
            private fun createVisualItemsList(playlist: Playlist, tracks: List<Track>, startIdx: Int): MutableList<VisualModel> {
                val model = mutableListOf<VisualModel>()
                if (startIdx == 0) {
                    val builder = DetailPageHeader.Builder(
                        playlist.id,
                        context.resources.getString(R.string.playlist_label),
                        playlist.title)
                        .onEditButtonClick {
                            MetricsHolder.getManager()
                                .handleEvent(
                                    UiClickEvent
                                        .builder(ActionType.EDIT_PLAYLIST)
                                        .withPageType(PageType.DETAIL_USER_PLAYLIST)
                                        .withEntityId(playlistId)
                                        .withEntityIdType(EntityIdType.PLAYLIST_ID)
                                        .withInteractionType(InteractionType.TAP)
                                        .withEntityPos(-1)
                                        .build()
                                )
                            // The edit button is wired whether or not the playlist has tracks;
                            // with a null callback the tap only records the metric.
                            onEditButtonClick?.invoke(playlist)
                        }
                    if (!tracks.isEmpty()) {
                        builder
                            .onPlayButtonClick {
                                MetricsHolder.getManager()
                                    .handleEvent(
                                        UiClickEvent
                                            .builder(ActionType.PLAY_PLAYLIST)
                                            .withPageType(PageType.DETAIL_USER_PLAYLIST)
                                            .withEntityId(playlistId)
                                            .withEntityIdType(EntityIdType.PLAYLIST_ID)
                                            .withInteractionType(InteractionType.TAP)
                                            .withEntityPos(-1)
                                            .build()
                                    )
                                // Plays the tracks of the first page, starting from index 0.
                                onPlayButtonClick(playlist, tracks, 0)
                            }
                            .onShuffleButtonClick {
                                MetricsHolder.getManager()
                                    .handleEvent(
                                        UiClickEvent
                                            .builder(ActionType.PLAY_SHUFFLE_ALL)
                                            .withPageType(PageType.DETAIL_USER_PLAYLIST)
                                            .withEntityId(playlistId)
                                            .withEntityIdType(EntityIdType.PLAYLIST_ID)
                                            .withInteractionType(InteractionType.TAP)
                                            .withEntityPos(-1)
                                            .build()
                                    )
                                onShuffleButtonClick(playlist, tracks)
                            }
                            .onDownloadButtonClick {
                                MetricsHolder.getManager()
                                    .handleEvent(
                                        UiClickEvent
                                            .builder(ActionType.DOWNLOAD_ALL)
                                            .withPageType(PageType.DETAIL_USER_PLAYLIST)
                                            .withEntityId(playlistId)
                                            .withEntityIdType(EntityIdType.PLAYLIST_ID)
                                            .withInteractionType(InteractionType.TAP)
                                            .withEntityPos(-1)
                                            .build()
                                    )
                                onDownloadButtonClick(playlist)
                            }
                            .onStationButtonClick {
                                onStationButtonClick((tracks))
                            }
                            .imageUrl(playlist.artworkUrl)
                            .tertiaryText(getCountAndDurationText(playlist))
                        if (featureFlagProvider.isUserPlaylistSharingEnabled) {
                            builder.onShareButtonClick {
                                MetricsHolder.getManager()
                                    .handleEvent(
                                        UiClickEvent
                                            .builder(ActionType.SHARE)
                                            .withPageType(PageType.DETAIL_USER_PLAYLIST)
                                            .withEntityId(playlistId)
                                            .withEntityIdType(EntityIdType.PLAYLIST_ID)
                                            .withInteractionType(InteractionType.TAP)
                                            .withEntityPos(-1)
                                            .build()
                                    )
                                onShareButtonClick(playlist)
                            }
                        }
                    }
                    model.add(builder.build())
                    // Adds the empty-state row that loadInitial counts as the placeholder in its
                    // size estimate.
                    if (tracks.isEmpty()) {
                        model.add(
                            EmptyDetailPageHeader(
                                context.resources.getString(R.string.no_songs_added_header),
                                context.resources.getString(R.string.no_songs_added_sub_text)
                            )
                        )
                    }
                }
                // Row numbers are absolute and 1-based. Example: startIdx 30 with i 0 shows "31"
                // and passes 30 to the play callback.
                model.addAll(tracks.mapIndexed { i, it ->
                    VisualRowItem.Builder(it.asin, it.albumImageUrl, it.title)
                        .onClick {
                            MetricsHolder.getManager()
                                .handleEvent(
                                    UiClickEvent
                                        .builder(ActionType.PLAY_SONG)
                                        .withPageType(PageType.DETAIL_USER_PLAYLIST)
                                        .withEntityId(playlistId)
                                        .withEntityIdType(EntityIdType.PLAYLIST_ID)
                                        .withInteractionType(InteractionType.TAP)
                                        .withEntityPos(-1)
                                        .build()
                                )
                            onPlayButtonClick(playlist, tracks, startIdx + i)
                        }
                        .secondaryText(it.artistName)
                        .showDownloadStatus(true)
                        .onShowContextMenu { menu, fragmentActivity ->
                            overflowMenuProvider.showTrackOverflowMenu(
                                playlistId,
                                it,
                                i,
                                PageType.DETAIL_USER_PLAYLIST,
                                menu,
                                fragmentActivity
                            )
                        }
                        .onMoreClick { v: View ->
                            onMoreClickAction(v)
                        }
                        .indexText((startIdx + i + 1).toString())
                        .build()
                })
                return model
            }
        }
        // postValue delivers the instance to observers on the main thread, so create() may run on
        // a background thread.
        mutableDataSourceLiveData.postValue(dataSource)
        return dataSource
    }

    /**
     * Joins the song count with hours and the leftover minutes. Example: 5400 seconds gives 1 hour
     * and 90 - 60 = 30 minutes; a null duration gives 0 hours and 0 minutes. Each number is
     * formatted through its plural resource.
     */
    private fun getCountAndDurationText(playlist: Playlist): String {
        val songCount = context.resources.getQuantityString(R.plurals.playlist_song_count, playlist.numSongs, playlist.numSongs)
        val hours = TimeUnit.SECONDS.toHours(playlist.durationSeconds?.toLong() ?: 0).toInt()
        val hoursText = context.resources.getQuantityString(R.plurals.playlist_duration_hours, hours, hours)
        val minutes = (TimeUnit.SECONDS.toMinutes(playlist.durationSeconds?.toLong() ?: 0) - TimeUnit.HOURS.toMinutes(hours.toLong())).toInt()
        val minutesText = context.resources.getQuantityString(R.plurals.playlist_duration_minutes, minutes, minutes)
        return "${songCount} \u2219 ${hoursText} ${minutesText}"
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(PlaylistDetailDataSourceFactory::class.java.simpleName)
        /**
         * A page key that cannot be a real track offset; it marks the end of the tracks and
         * triggers the suggestion load.
         */
        private const val END_OF_LIST_TOKEN = -1
        /**
         * Caps both the suggestion rows built in loadAfter and the room reserved for them in
         * loadInitial's total count.
         */
        const val NUM_RECS_TO_SHOW = 15
    }
}
