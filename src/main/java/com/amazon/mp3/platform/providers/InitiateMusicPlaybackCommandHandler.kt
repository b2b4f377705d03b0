/*
 * Turns an initiate playback command into a started playback, choosing the path from the first
 * queue seed and the type of its identifier. Entity seeds branch by id type (user playlist,
 * playlist id, ASIN, local or object id, queue id, station key, station seed) and then by play
 * mode. Each branch ends in collection playback, a prime collection task, library track playback,
 * cloud queue or station playback, or a cloud queue online interaction. Item list seeds go through
 * TracksPlaybackHelper. Async work runs in coroutines on a global scope whose handler logs
 * uncaught exceptions, in an AsyncTask on the thread pool, or on Rx io schedulers. The helpers at
 * the end map play mode, loop mode and id type onto the cloud queue input types.
 */
package com.amazon.mp3.platform.providers

import android.net.Uri
import android.os.AsyncTask
import com.amazon.digitalmusicxp.enums.PlayModeEnum
import com.amazon.digitalmusicxp.enums.PlayableEntitySeedIdTypeEnum
import com.amazon.digitalmusicxp.enums.QueueSeedTypeEnum
import com.amazon.digitalmusicxp.inputs.MetricsContextInput
import com.amazon.digitalmusicxp.inputs.PlayableEntitySeedContextInput
import com.amazon.digitalmusicxp.inputs.PlaybackOptionsInput
import com.amazon.digitalmusicxp.inputs.QueueSeedContextInput
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.auto.provider.GetPrimePlaylistTask
import com.amazon.mp3.basequeue.NoOpCloudQueueAppClient
import com.amazon.mp3.cloudqueue.CloudQueueClientSingleton
import com.amazon.mp3.cloudqueue.CloudQueueDigitalXPUtil
import com.amazon.mp3.cloudqueue.CloudQueuePlaybackUtil
import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler
import com.amazon.mp3.external.api.uri.QueryPlaylistByAsin
import com.amazon.mp3.external.api.uri.QueryPlaylistByLuid
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.data.FireFlyServiceUtil
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.util.EntityValidatorUtil
import com.amazon.mp3.navigation.playback.StationPlaybackHelper
import com.amazon.mp3.navigation.playback.TracksPlaybackHelper
import com.amazon.mp3.playback.PlaybackError
import com.amazon.mp3.playback.PlaybackExceptions
import com.amazon.mp3.playback.start.StartPlaybackUtil
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.playlist.EntityPlaylistFetchListener
import com.amazon.mp3.playlist.EntityPlaylistProvider
import com.amazon.mp3.playlist.PlaylistSeedEntityType
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager
import com.amazon.mp3.prime.PrimePlaylistsTable
import com.amazon.mp3.prime.TrackRequester
import com.amazon.mp3.prime.browse.BrowseFactory
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.external.api.uri.QueryAlbumByAsin
import com.amazon.mp3.providers.LibraryTracksPlaybackHandler
import com.amazon.mp3.util.Log
import com.amazon.music.browse.BrowseException
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.RepeatMode
import com.amazon.music.media.playback.util.Clock
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.platform.data.entity.CollectionType
import com.amazon.music.platform.data.entity.EntityId
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.entity.SingleType
import com.amazon.music.platform.data.identifiers.Asin
import com.amazon.music.platform.data.identifiers.LocalId
import com.amazon.music.platform.data.identifiers.ObjectId
import com.amazon.music.platform.data.identifiers.PlaylistId
import com.amazon.music.platform.data.identifiers.QueueId
import com.amazon.music.platform.data.identifiers.StationKey
import com.amazon.music.platform.data.identifiers.StationSeedId
import com.amazon.music.platform.data.identifiers.UserPlaylistId
import com.amazon.music.platform.playback.commands.PlaybackCommandEvents
import com.amazon.music.platform.playback.commands.PlaybackCommandHandler
import com.amazon.music.platform.playback.commands.PlaybackCommandEvent
import com.amazon.music.platform.playback.data.PlaybackRequest
import com.amazon.music.platform.playback.queueseeds.CollectionSeed
import com.amazon.music.platform.playback.queueseeds.EntitySeed
import com.amazon.music.platform.playback.queueseeds.ItemListSeed
import com.amazon.music.platform.playback.queueseeds.PlayMode
import com.amazon.music.platform.playback.queueseeds.PlayMode.AUGMENTED
import com.amazon.music.platform.playback.queueseeds.PlayMode.ON_DEMAND
import com.amazon.music.platform.playback.queueseeds.PlayMode.SIMILAR
import com.amazon.music.platform.playback.queueseeds.PlayableEntitySeed
import com.amazon.music.platform.playback.queueseeds.QueueSeed
import com.amazon.music.platform.playback.state.LoopMode
import com.amazon.music.platform.playback.state.ShuffleMode
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import rx.Observable

/**
 * Music playback Initiate Command. When initiate is emitted, this handler
 * will handle the command to play music
 */
class InitiateMusicPlaybackCommandHandler : PlaybackCommandHandler {
    // Logs errors thrown by the playback coroutines
    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        // Called for exceptions not caught inside a coroutine launched from coroutineScope, so a
        // failing playback start is logged rather than propagated.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Only the exception's string form goes into the message; the stack trace is not
            // passed to the logger.
            Log.error(TAG, "Received an Error when handling playback initiate command $exception")
        }
    }
    /**
     * Every launch in this class goes through this scope, so those coroutines are not tied to any
     * caller lifecycle and share the logging handler above.
     */
    private val coroutineScope = GlobalScope + coroutineExceptionHandler

    /**
    * Handles Initiate Command Event by starting playback for Playlist, CQ, Station, Album, and Artist
    *
    * @param event Playback Command Event
    */
    override fun handle(event: PlaybackCommandEvent) {
        // Other command events are ignored, so this handler can be registered for all playback
        // commands.
        if (event !is PlaybackCommandEvents.InitiateCommandEvent) return
        // Only the first seed picks the path; later seeds are read only by the local-id branch, by
        // getCollectionAsin and by startCloudQueueOnlineInteraction. first() throws on an empty
        // seed list, so a request must carry at least one seed.
        val queueSeed = event.playbackRequest.playbackSeed.first()
        // A seed that is neither an EntitySeed nor a CollectionSeed starts nothing.
        if (queueSeed is EntitySeed) {
            handlePlayback(queueSeed, event.playbackRequest)
        } else if (queueSeed is CollectionSeed) {
            handlePlayback(queueSeed, event.playbackRequest)
        }
    }

    /**
     * Dispatches on the runtime type of the seed's entity id; a null identifier or an id type with
     * no branch below starts nothing.
     */
    fun handlePlayback(queueSeed: EntitySeed, playbackRequest: PlaybackRequest) {
        when (val id = queueSeed.entityItemIdentifier?.id) {
            is UserPlaylistId -> {
                // Id represents existing UserPlaylist in localCollection
                val playlistUri: Uri = Uri.parse(id.identifier)
                // Tracks URI of the local playlist, built from the parsed collection URI and
                // passed on as the playback URI.
                val userPlaylist = QueryPlaylistByLuid(AmazonApplication.getApplication()).convertCollectionUriToTracksUri(playlistUri)
                // For a user playlist, only a non-SIMILAR play mode leads to a playback start
                // below; SIMILAR falls through with nothing started.
                val shouldPlayFromOnlineQueue = queueSeed.playMode == SIMILAR
                val playlist = AmazonApplication.getLibraryItemFactory().getPlaylist(playlistUri)

                if (!shouldPlayFromOnlineQueue) {
                    // The library playlist is used only when it was found and its id converts to a
                    // long; otherwise the catalog lookup below is tried with the same URI.
                    if (playlist?.id?.toLong() != null && playlist.id.toLong() > Long.MIN_VALUE) {
                        val rawPlaylist = playlist.tracks.toList()
                        // Return keeps the catalog fallback below from starting a second playback.
                        startPlaybackForUserPlaylist(playlist.name, userPlaylist, playbackRequest, rawPlaylist)
                        return
                    }
                    // Something went wrong when trying to retrieve playlist. Try to use content uri to retrieve playlist.
                    val catalogPlaylist = AmazonApplication.getLibraryItemFactory().getCatalogPlaylist(playlistUri)
                    // Tracks URI for the catalog fallback is derived with the ASIN query helper,
                    // unlike the LUID helper used for the library path above.
                    val uri = QueryPlaylistByAsin(AmazonApplication.getApplication()).convertCollectionUriToTracksUri(playlistUri)
                    val rawPlaylist = catalogPlaylist.tracks.toList()
                    startPlaybackForUserPlaylist(catalogPlaylist.title, uri, playbackRequest, rawPlaylist)
                }
            }
            is PlaylistId -> {
                // The playlist id string is both the fetch key and the id named in the error log.
                val playlistId: String = id.identifier

                when (queueSeed.playMode) {
                    SIMILAR -> {
                        // For SIMILAR, only personalized playlist ids start anything; other
                        // playlist ids are dropped.
                        if (EntityValidatorUtil.isPersonalizedPlaylistId(playlistId)) {
                            // Personalized playlists are played through Cloud Queue
                            startCloudQueueOnlineInteraction(playbackRequest)
                        }
                    }
                    ON_DEMAND -> {
                        // The fetch is started inside a coroutine; the result arrives later
                        // through the listener, which does the actual playback start.
                        coroutineScope.launch {
                            val entityPlaylistFetchListener = object : EntityPlaylistFetchListener {
                                // On success the fetched playlist's own title, content URI and
                                // tracks are played from position 0.
                                override fun onEntityPlaylistFetchCompleted(playlist: CatalogPlaylist) {
                                    val rawPlaylist = playlist.tracks.toList()
                                    val title = playlist.title
                                    val playlistUri = playlist.contentUri
                                    startPlaybackForUserPlaylist(title, playlistUri, playbackRequest, rawPlaylist)
                                }
                                override fun onEntityPlaylistFetchError(exception: Throwable) {
                                    // A failed fetch is only logged; no playback error is shown to
                                    // the user.
                                    Log.error(TAG, "Failed to fetch entity playlist for entity id: $playlistId.", exception)
                                }
                            }
                            EntityPlaylistProvider.startPlaylistFetch(AmazonApplication.getApplication(),
                                playlistId,
                                PlaylistSeedEntityType.PLAYLIST,
                                entityPlaylistFetchListener
                            )
                        }
                    }
                    else -> Unit
                }
            }
            is Asin -> {
                // Raw ASIN string; in the album case it is the collection id, otherwise the seed
                // track or playlist ASIN.
                val entityId = id.identifier
                // Despite the name, this holds the identifier's type (single or collection kind),
                // which picks the branch below.
                val entityItemIdentifier = queueSeed.entityItemIdentifier?.type

                when (queueSeed.playMode) {
                    SIMILAR -> {
                        // A SIMILAR track seed goes through handleTrackSFAPlayback; every other
                        // SIMILAR ASIN seed goes to the cloud queue.
                        if (entityItemIdentifier == SingleType.Track) {
                            handleTrackSFAPlayback(playbackRequest)
                        } else {
                            startCloudQueueOnlineInteraction(playbackRequest)
                        }
                    }
                    AUGMENTED -> {
                        // AUGMENTED starts the cloud queue only for artist, playlist and track
                        // types; any other type starts nothing.
                        when (entityItemIdentifier) {
                            is CollectionType.Artist ->
                                startCloudQueueOnlineInteraction(playbackRequest)
                            is CollectionType.Playlist ->
                                startCloudQueueOnlineInteraction(playbackRequest)
                            is SingleType.Track ->
                                startCloudQueueOnlineInteraction(playbackRequest)
                            else -> Unit
                        }
                    }
                    ON_DEMAND -> {
                        // An ON_DEMAND playlist ASIN is resolved through the prime playlist task;
                        // every other type is treated as an album or track below.
                        if (entityItemIdentifier is CollectionType.Playlist) {
                            val primePlaylistDao: PrimePlaylistDatabaseManager = PrimePlaylistDatabaseManager(AmazonApplication.getApplication())
                            // Source value handed to the task as its source argument, derived from
                            // a fixed key.
                            val marketPlaceId = PrimePlaylistsTable.translateSource("cirrus")
                            // Runs on AsyncTask's shared thread pool, so the listener callbacks
                            // come from that task rather than from this thread.
                            GetPrimePlaylistTask(AmazonApplication.getApplication(), // context
                                object : GetPrimePlaylistTask.PrimePlaylistRetrievedListener {
                                    override fun onPrimePlaylistRetrieved(catalogPlaylist: CatalogPlaylist?, startCallBack: Boolean, requestTime: Long) {
                                        // A null playlist ends the request silently, with no log
                                        // and no error shown.
                                        if (catalogPlaylist == null) return
                                        val rawPlaylist = catalogPlaylist.tracks
                                        val startPosition = rawPlaylist.indexOfFirst {
                                            it.asin == queueSeed.selectedEntity?.entityItemIdentifier?.id?.identifier
                                        }
                                        val title = catalogPlaylist.title
                                        // Appends a "tracks" segment to the playlist content URI,
                                        // so a URI ending in /p becomes one ending in /p/tracks,
                                        // the form startPlaybackForUserPlaylist expects.
                                        val playlistUri = catalogPlaylist.contentUri.buildUpon().appendPath("tracks").build()
                                        startPlaybackForUserPlaylist(title, playlistUri, playbackRequest, catalogPlaylist.tracks.toList(), if (startPosition < 0) 0 else startPosition)
                                    }

                                    override fun onPlaylistRetrievalFailed(e: Exception) {
                                        // Failure is only logged; nothing is played and no error
                                        // is displayed.
                                        Log.error(TAG, "onPlaylistRetrievalFailed: ", e)
                                    }
                                },
                                primePlaylistDao, // dao
                                entityId, // playlistAsin
                                marketPlaceId, // source
                                false,
                                true,
                                Clock.now()
                            ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                        } else {
                            // For an album seed the seed track is the selected entity and the
                            // album is entityId; for any other type entityId itself is the track
                            // ASIN.
                            val albumId = if (entityItemIdentifier is CollectionType.Album) {
                                queueSeed.selectedEntity?.entityItemIdentifier?.id?.identifier
                            } else { entityId }
                            // Only album seeds know their collection id up front; for other types
                            // it stays null and is resolved inside the coroutine. Being a var lets
                            // the coroutine fill it in.
                            var playingCollectionId = if (entityItemIdentifier is CollectionType.Album) { entityId } else { null }
                            coroutineScope.launch {
                                // The track record lookup runs inside the coroutine; its album
                                // asin is the first source for a missing collection id.
                                val trackRecord = TrackRequester(AmazonApplication.getApplication()).getTrackFromAsin(albumId)
                                // An album seed keeps its own id here; the track record is only
                                // consulted when the id is still null.
                                if (playingCollectionId == null && trackRecord != null) {
                                    playingCollectionId = trackRecord.albumAsin
                                }
                                // Last resort: getCollectionAsin returns a non-null string,
                                // possibly "", so after this step the id is null only when albumId
                                // was null too. Example: track T with no stored record and no
                                // collection seed start seed leads to a remote lookup, and a
                                // BrowseException there yields "".
                                if (playingCollectionId == null && albumId != null) {
                                    // if collection id is still null, try getting it from lookup or firefly
                                    playingCollectionId = getCollectionAsin(playbackRequest.playbackSeed, albumId)
                                }
                                // showNowPlaying picks the full-screen variant of the playback
                                // task.
                                val playbackTask = if (playbackRequest.playbackOptions.showNowPlaying) {
                                    PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN
                                } else {
                                    PrimeCollectionTask.Task.PLAYBACK
                                }
                                val primeCollectionTask = PrimeCollectionTask.createPlaybackTask(
                                    AmazonApplication.getApplication(), // context
                                    playingCollectionId, // collection id for album
                                    albumId, // asin for seed track
                                    PlaybackPageType.REACT_NATIVE, // playback page type
                                    playbackTask, // task
                                    QueryAlbumByAsin(AmazonApplication.getApplication()), // MediaContentUri
                                    null // PrimeMetricsReporter
                                )
                                // Control source and user-initiated flag must be set before
                                // execute() so the task carries them.
                                primeCollectionTask.withPlaybackControlSource(
                                    ControlSource.getControlSource(playbackRequest.initiatedFrom)
                                )
                                primeCollectionTask.withUserInitiatedValue(playbackRequest.isUserInitiated)
                                primeCollectionTask.execute()
                            }
                        }
                    }
                    else -> Unit
                }
            }
            // Local library tracks are played from the seeds that carry a LocalId
            is LocalId, is ObjectId -> {
                // Only PlayableEntitySeeds with a LocalId contribute; the ids are collected across
                // the whole seed list, not just the first seed, and object-id seeds are skipped by
                // this filter.
                val ids = playbackRequest.playbackSeed.filterIsInstance<PlayableEntitySeed>()
                    .filter { it.id is LocalId }
                    .map { it.id.identifier }

                // A null result from getTracks becomes an empty list, so the handler below always
                // gets a non-null list whose size matches trackCount.
                val trackList: List<MusicTrack> = AmazonApplication.getLibraryItemFactory()
                    .getTracks("cirrus-local", ids)
                    ?.toMutableList()
                    ?: emptyList()

                // Playback always starts at index 0 of the loaded tracks, with a flat content URI
                // built with an empty filter.
                LibraryTracksPlaybackHandler.initiatePlayback(
                    AmazonApplication.getApplication(), // context
                    null, // activityHelper
                    trackList.size,
                    trackList,
                    { index -> fetchTrackAtIndex(index, trackList) },
                    0, // seedIndex
                    false, // flatConfiguration
                    MediaProvider.Tracks.getFilterContentUri("cirrus-local", ""), // Flat Playback Content Uri
                    null, // seedUri
                    null, // playPlaylist
                    null, // metricsActionTriggerPoint
                    ControlSource.getControlSource(playbackRequest.initiatedFrom),
                    playbackRequest.isUserInitiated
                )
            }
            // Start cloud queue playback for the given queue id
            is QueueId -> {
                // Cloud queue playback resumes an existing queue; repeat mode is left null, so
                // loopMode from the request is not applied on this path.
                val context = AmazonApplication.getApplication()
                val queueId: String = id.identifier
                StartPlaybackUtil.startCQPlayback(
                    context, // context
                    queueId, // queueId
                    ControlSource.getControlSource(playbackRequest.initiatedFrom), // controlSource
                    null, // repeat mode
                    playbackRequest.playbackOptions.showNowPlaying, // showNowPlaying
                    playbackRequest.isUserInitiated // is user initiated
                )
            }
            // Start station playback for the station key
            is StationKey -> {
                // Station key playback; dedupeWithActive defaults to true when the request leaves
                // it null, so restarting the active station is deduplicated unless the request
                // says otherwise.
                StationPlaybackHelper(AmazonApplication.getApplication()).play(
                    null, // metricActionTriggerPoint
                    id.identifier, // station key
                    playbackRequest.playbackOptions.showNowPlaying, // showPlayer
                    ControlSource.getControlSource(playbackRequest.initiatedFrom), // controlSource
                    playbackRequest.isUserInitiated, // is user initiated
                    playbackRequest.dedupeWithActive ?: true // boolean to dedupe to current station
                )
            }
            // Station seeds are started through a cloud queue online interaction
            is StationSeedId -> {
                // Station seeds carry no special handling here; the cloud queue builds the queue
                // from the seed id.
                startCloudQueueOnlineInteraction(playbackRequest)
            }
        }
    }

    /**
     * Only ItemListSeed is handled; any other CollectionSeed subtype starts nothing.
     */
    fun handlePlayback(queueSeed: CollectionSeed, playbackRequest: PlaybackRequest) {
        when (queueSeed) {
            is ItemListSeed -> {
                val trackList = queueSeed.items

                // Items without an identifier are dropped from the ASIN list.
                val asinList: List<String> = trackList.mapNotNull { it.entityItemIdentifier?.id?.identifier }
                // Seed index is the start seed's position among the items, and 0 when the seed has
                // no start seed.
                val seedIndex: Int = queueSeed.startSeed?.let { trackList.indexOf(it) } ?: 0

                coroutineScope.launch {
                    val tracksPlaybackHelper = TracksPlaybackHelper(
                        AmazonApplication.getApplication(),
                        playbackPageType = PlaybackPageType.REACT_NATIVE,
                        playbackListener = null,
                        isUserInitiated = playbackRequest.isUserInitiated
                    )
                    // loadPlayback resolves the ASINs to tracks; a failed load falls back to an
                    // empty list, which is still handed to startPlayback.
                    tracksPlaybackHelper.startPlayback(
                        tracksPlaybackHelper.loadPlayback(asinList).getOrDefault(emptyList()),
                        null,
                        seedIndex
                    )
                }
            }
        }
    }

    /**
     * Subscribe to Observable playback music track Observable
     *
     * @param index position of the track in the list you want
     */
    private fun fetchTrackAtIndex(index: Int, trackList: List<MusicTrack>): Observable<MusicTrack> {
        // Emits the track at index, or null when the index is out of range, on the Rx io
        // scheduler; no onCompleted is sent after it.
        return Observable.create<MusicTrack> { listener ->
            listener.onNext(trackList.getOrNull(index))
        }.subscribeOn(rx.schedulers.Schedulers.io())
    }

    /**
     * Finds the album ASIN for a track. It first takes the start seed identifier of the first
     * CollectionSeed that has one; otherwise it queries a remote service for
     * firstQueueSeedIdentifier. It returns "" when nothing is found or the lookup throws
     * BrowseException.
     */
    suspend fun getCollectionAsin(queueSeeds: List<QueueSeed>, firstQueueSeedIdentifier: String): String {
        // A CollectionSeed without a start seed identifier hits return@forEach, which only skips
        // to the next seed; the first seed with an identifier returns from the whole function.
        queueSeeds.forEach { seed ->
            if (seed is CollectionSeed) {
                return seed.startSeed?.entityItemIdentifier?.id?.identifier ?: return@forEach
            }
        }

        // The feature flag picks the source: the lookup path while lookup is not deprecated, the
        // other service once it is.
        try {
            // If Lookup was deprecated we'll have to get album asins from GraphQL instead
            return if (!Feature.is_lookup_deprecated.isEnabled) { getCollectionAsinFromLookup(firstQueueSeedIdentifier) } else { getCollectionAsinFromFirefly(firstQueueSeedIdentifier) }
        } catch (e: BrowseException) {
            // Only BrowseException is caught; other exceptions thrown by either lookup propagate
            // to the caller, and in the coroutine above to the scope's exception handler.
            Log.error(TAG, "Attempt to lookup track asin failed: $firstQueueSeedIdentifier", e)
            return ""
        }
    }

    /**
     * Runs the lookup synchronously on the calling thread, so callers must be off the main thread;
     * here it runs inside a launched coroutine.
     */
    @Throws(BrowseException::class)
    private fun getCollectionAsinFromLookup(firstQueueSeedIdentifier: String): String {
        val trackRecord = BrowseFactory.lookupTrack(AmazonApplication.getApplication(), firstQueueSeedIdentifier)
        // Only the first returned track is used, and only when it has an album; a null record, an
        // empty track list or a missing album gives "".
        if (trackRecord != null && trackRecord.tracks.isNotEmpty() && trackRecord.tracks[0].album != null) {
            val record = trackRecord.tracks[0]
            return record.album.asin
        }
        return ""
    }

    private suspend fun getCollectionAsinFromFirefly(firstQueueSeedIdentifier: String): String {
        // Asks for the track and album asins of a single-element list, so only the first result
        // entry is relevant.
        val trackInfo = FireFlyServiceUtil.getTrackAndAlbumAsins(listOf(firstQueueSeedIdentifier))
        // A null or empty result, or a first entry without an album id, gives "".
        return trackInfo?.firstOrNull()?.album?.id ?: ""
    }

    /**
     * Common end point for the playlist paths. startPosition defaults to 0 and is the index into
     * trackList of the first track to play.
     */
    private fun startPlaybackForUserPlaylist(playlistName: String, playlistUriWithTracksAtTheEnd: Uri, playbackRequest: PlaybackRequest, trackList: List<Any>, startPosition: Int = 0) {
        // Despite its name, playAll is the shuffle flag: true only when the request's shuffle mode
        // is SHUFFLE_ON.
        val playAll = playbackRequest.playbackOptions.shuffleMode == ShuffleMode.SHUFFLE_ON
        // dedupeRequest is always true here and isStartShuffleRequest always false, whatever the
        // request holds.
        StartPlaybackUtil.startCollectionPlayback(
            AmazonApplication.getApplication(), // context
            playlistName, // collectionName
            playlistUriWithTracksAtTheEnd, // playlistUri
            trackList, // tracks in playlist
            startPosition, // trackPosition
            playAll, // shuffle
            playbackRequest.playbackOptions.showNowPlaying, // startFullScreen
            null, // activityHelper
            PlaybackPageType.REACT_NATIVE, // playbackPageType
            true, // dedupeRequest
            ControlSource.getControlSource(playbackRequest.initiatedFrom), // controlSource
            null, // metricsActionTriggerPoint
            false, // startAutomotive
            null,
            null,
            false, // isStartShuffleRequest
            playbackRequest.isUserInitiated, // user initiated
            object : NoOpCloudQueueClientHandler {
                // No cloud queue callback is needed for this path, so the handler does nothing.
                override fun handlePlayback() {
                    // Nothing to do
                }
            }
        )
    }
    /**
     * Starts an online cloud queue session seeded by the request's first seed, once the cloud
     * queue client is available. The cast requires that seed to be an EntitySeed; the entity-seed
     * branches are the only callers.
     */
    private fun startCloudQueueOnlineInteraction(playbackRequest: PlaybackRequest) {
        val queueSeed = playbackRequest.playbackSeed.first() as EntitySeed

        val itemId = queueSeed.entityItemIdentifier?.id?.identifier
        // Single items and unknown or null types get the first-track recommended URI; collection
        // types get the collection URI. Both use the same item id.
        val idUri = when (queueSeed.entityItemIdentifier?.type) {
            is SingleType -> MediaProvider.PrimeBrowseTracksCollection.FirstTrack.getContentUri(MediaProvider.PrimeBrowseTracksCollection.ContentSource.RECOMMENDED, itemId)
            is CollectionType -> MediaProvider.PrimeBrowseTracksCollection.getContentUri(MediaProvider.PrimeBrowseTracksCollection.ContentSource.RECOMMENDED, itemId)
            else -> MediaProvider.PrimeBrowseTracksCollection.FirstTrack.getContentUri(MediaProvider.PrimeBrowseTracksCollection.ContentSource.RECOMMENDED, itemId)
        }

        // Bring up cloudQueue and start the online interaction once its client is available
        val optionalDisposable = CloudQueueClientSingleton.getCloudQueueAppClientObservable()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(
                { cloudQueueAppClient ->
                    // Cloud Queue is not available, show an error
                    if (cloudQueueAppClient is NoOpCloudQueueAppClient) {
                        // A no-op client means the cloud queue is not available; the user sees a
                        // playback error naming the play mode instead of a silent failure.
                        Log.warning(TAG, "unable to retrieve cloud queue app client, using NoOpCloudQueueAppClient")
                        StartPlaybackUtil.displayPlaybackError(AmazonApplication.getApplication(), PlaybackError.CLOUDQUEUE_APP_ERROR.name, "Cannot play ${queueSeed.playMode} content without using Cloud Queue", null as String?, PlaybackExceptions.Exceptions.PLAYBACK_EXCEPTION)
                    } else {
                        // Seed context and playback options are built from the same request, so
                        // play mode, shuffle and repeat stay consistent between the seed and the
                        // options.
                        CloudQueuePlaybackUtil.startOnlineQueueInteraction(
                            null, // cqListener
                            cloudQueueAppClient, // cqAppClient
                            AmazonApplication.getApplication(), // context
                            getQueueSeedContextInput(queueSeed), // queueSeedContextInput
                            PlaybackPageType.REACT_NATIVE, // pageType
                            null, // activityRefHelper
                            ControlSource.getControlSource(playbackRequest.initiatedFrom), // controlSource
                            idUri, // itemUri
                            playbackRequest.playbackOptions.showNowPlaying, // showPlayer
                            null,
                            null, // metricsActionTriggerPoint
                            null,
                            playbackRequest.isUserInitiated, // isUserInitiated
                            null,
                            getPlaybackOptions(playbackRequest),
                            null,
                            true
                        )
                    }
                },
                { throwable ->
                    Log.error(TAG, "failed to start cloud queue app", throwable)
                }
            )
        // subscribe's result is kept only for this check; the subscription is never disposed here.
        if (optionalDisposable == null) {
            Log.error(TAG, "queue seed is null, unable to start cloud queue online playback")
        }
    }
    /**
     * Plays a single track by ASIN for the SIMILAR track case, on the shared coroutine scope; the
     * task variant follows showNowPlaying as in the album path.
     */
    private fun handleTrackSFAPlayback(playbackRequest: PlaybackRequest) {
        // The track id comes from the first seed, which must be an EntitySeed for the cast to
        // succeed.
        val entityId = (playbackRequest.playbackSeed.first() as EntitySeed).entityItemIdentifier?.id?.identifier
        val playbackTask = if (playbackRequest.playbackOptions.showNowPlaying) {
            PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN
        } else {
            PrimeCollectionTask.Task.PLAYBACK
        }
        coroutineScope.launch {
            val tracksPlaybackHelper = TracksPlaybackHelper(
                AmazonApplication.getApplication(),
                playbackTask,
                PlaybackPageType.REACT_NATIVE,
                playbackListener = null,
                isUserInitiated = playbackRequest.isUserInitiated
            )
            // 3 is the result of a playback that could not be started
            val didPlayback = if (entityId == null) { 3 } else { tracksPlaybackHelper.loadPlayback(entityId) }
            // Both a missing id and a failed load end in the same logged error; nothing is shown
            // to the user.
            if (didPlayback == 3) {
                Log.error(TAG, "Failed to start Track SFA for entityItemIdentifier - $entityId")
            }
        }
    }

    /**
     * Exhaustive one-to-one mapping from the platform loop mode to the player repeat mode; OFF
     * maps to NONE.
     */
    private fun getRepeatMode(loopMode: LoopMode): RepeatMode = when (loopMode) {
        LoopMode.LOOP_OFF -> RepeatMode.REPEAT_NONE
        LoopMode.LOOP_ALL -> RepeatMode.REPEAT_ALL
        LoopMode.LOOP_ONE -> RepeatMode.REPEAT_ONE
    }

    /**
     * Exhaustive mapping of the three seed play modes onto the cloud queue enum of the same names.
     */
    private fun getPlayModeEnum(playMode: PlayMode): PlayModeEnum = when (playMode) {
        PlayMode.SIMILAR -> PlayModeEnum.SIMILAR
        PlayMode.ON_DEMAND -> PlayModeEnum.ON_DEMAND
        PlayMode.AUGMENTED -> PlayModeEnum.AUGMENTED
    }

    /**
     * Builds the cloud queue seed context for the given entity seed.
     *
     * @param queueSeed QueueSeed object of playback request
     */
    private fun getQueueSeedContextInput(queueSeed: EntitySeed): QueueSeedContextInput = QueueSeedContextInput(
        getPlayModeEnum(queueSeed.playMode as PlayMode),
        getQueueSeedType(),
        null,
        null,
        getPlayableEntitySeedContextInput((queueSeed.entityItemIdentifier as EntityItemIdentifier).id),
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null
    )

    /**
     * Seeds sent from this handler are always described as playable entity ids.
     */
    private fun getQueueSeedType(): QueueSeedTypeEnum = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID

    /**
     * Metrics context defaults to null, and the only caller leaves it null.
     */
    private fun getPlayableEntitySeedContextInput(entityId: EntityId, metricsContext: MetricsContextInput? = null): PlayableEntitySeedContextInput = PlayableEntitySeedContextInput(
        entityId.identifier,
        getPlayableEntitySeedIdTypeEnum(entityId),
        metricsContext
    )

    /**
     * User playlist ids are reported with the same PLAYLIST_ID type as catalog playlist ids, and
     * any id type not listed falls back to ASIN.
     */
    private fun getPlayableEntitySeedIdTypeEnum(entityId: EntityId): PlayableEntitySeedIdTypeEnum {
        return when (entityId) {
            is Asin -> return PlayableEntitySeedIdTypeEnum.ASIN
            is PlaylistId -> return PlayableEntitySeedIdTypeEnum.PLAYLIST_ID
            is UserPlaylistId -> return PlayableEntitySeedIdTypeEnum.PLAYLIST_ID
            is ObjectId -> PlayableEntitySeedIdTypeEnum.OBJECT_ID
            else -> PlayableEntitySeedIdTypeEnum.ASIN
        }
    }

    /**
     * Play mode comes from the first seed, the same seed that supplied the queue seed context, and
     * the cast throws if that seed has no play mode.
     */
    private fun getPlaybackOptions(playbackRequest: PlaybackRequest): PlaybackOptionsInput = CloudQueueDigitalXPUtil.getPlayBackOptions(
        getPlayModeEnum(playbackRequest.playbackSeed.first().playMode as PlayMode),
        playbackRequest.playbackOptions.shuffleMode == ShuffleMode.SHUFFLE_ON,
        getRepeatMode(playbackRequest.playbackOptions.loopMode)
    )

    companion object {
        // Log tag shared by every log call in this class; it is the simple class name,
        // InitiateMusicPlaybackCommandHandler.
        internal val TAG: String = InitiateMusicPlaybackCommandHandler::class.java.simpleName
    }
}
