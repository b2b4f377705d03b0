/*
 * Routes explore playback requests either to the app's music player or to the podcast player.
 * play() dispatches by content type to private helpers. These emit a latency start metric, resolve
 * a collection URI or handler, and start playback through cloud-queue startup or directly on
 * PlayQueueSequencer, which then opens Now Playing. Transport controls check
 * podcastPlayback.isPodcastLastPlayed to decide which player gets each command. The companion's
 * lazily created sequencer, podcast player and controller are shared by every instance, while each
 * instance keeps at most one playback event listener, detached before other playback starts.
 */
package com.amazon.mp3.explore.providers

import DrateNo.v1_0.Album
import DrateNo.v1_0.Artist
import DrateNo.v1_0.ArtistSpotlight
import DrateNo.v1_0.MusicExperience
import DrateNo.v1_0.PlayableContent
import DrateNo.v1_0.Playlist
import DrateNo.v1_0.PodcastEpisode
import DrateNo.v1_0.SetRepeatStateMethod
import DrateNo.v1_0.SetShuffleStateMethod
import DrateNo.v1_0.Station
import DrateNo.v1_0.Track
import DrateNo.v1_0.Video

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity
import androidx.loader.content.Loader

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.card.prime.StationUtils
import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler
import com.amazon.mp3.explore.MusicEntityConverters
import com.amazon.mp3.explore.playback.ExploreSequencer
import com.amazon.mp3.haptics.HapticsUtil
import com.amazon.mp3.library.adapter.DefaultTrackStateProvider
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.StateProvider
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.navigation.playback.TracksLoadedHelper
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity
import com.amazon.mp3.playback.fragment.NowPlayingFragment
import com.amazon.mp3.playback.handler.StationPlaybackHandler
import com.amazon.mp3.playback.harley.PlayQueueSequencer
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation
import com.amazon.mp3.playback.start.StartPlaybackUtil
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager
import com.amazon.mp3.prime.PrimePlaylistUtil
import com.amazon.mp3.prime.browse.PrimeArtistPlaybackHandler
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.prime.cta.CtaAlbumRequester
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.search.view.PrimeTracksLoadedCallbacks
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.MetricsUtil
import com.amazon.mp3.util.extensions.isAvailable
import com.amazon.mp3.video.stories.StoryOperationType
import com.amazon.mp3.video.stories.VideoResourceType
import com.amazon.mp3.video.stories.VideoStoriesUtil
import com.amazon.mp3.voice.deeplink.StationItemProvider
import com.amazon.music.destination.PodcastDestination
import com.amazon.music.find.model.search.SearchItem
import com.amazon.music.media.playback.ChangeReason
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.OnPlaybackEventListener
import com.amazon.music.media.playback.RepeatMode
import com.amazon.music.media.playback.SequencerPlaybackProvider
import com.amazon.music.media.playback.util.Clock
import com.amazon.music.media.playback.util.ThreadUtils
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.router.Router
import com.amazon.music.router.UnknownDestinationException
import com.amazon.music.skyfire.ui.callback.PlaybackViewCallback
import com.amazon.music.skyfire.ui.providers.PlaybackProvider
import com.amazon.podcast.Podcast
import com.amazon.podcast.deeplinks.Deeplinks
import com.amazon.podcast.media.playback.PlaybackSpeed

/**
 * Implementation of [PlaybackProvider] for skyfire
 * playback in explore.
 */
@SuppressLint("StaticFieldLeak")
class ExplorePlaybackProvider(
    private val applicationContext: Context
): PlaybackProvider {

    /**
     * playTracks uses this to request each converted track's state; only the first request carries
     * the listener that starts the catalog action.
     */
    private val defaultTrackStateProvider = DefaultTrackStateProvider(applicationContext)

    /**
     * Each member here is created on first use and then shared by every ExplorePlaybackProvider
     * instance.
     */
    companion object {
        // startPlaybackTemplate loads a single HTTPS media item into this sequencer, and
        // setNowPlayingScreenMetadata sets its Now Playing text and artwork.
        private val exploreSequencer by lazy {
            ExploreSequencer()
        }
        // Its isPodcastLastPlayed flag decides whether the transport methods below address the
        // podcast player or playbackController.
        private val podcastPlayback by lazy {
            Podcast.getPlayback()
        }
        // Controller for the APP_UI control source; it receives every non-podcast command and
        // hosts the template playback event listener.
        private val playbackController by lazy {
            PlaybackControllerProvider.getController(ControlSource.APP_UI)
        }
        // startPlayback compares its URI with this value and stops and clears the queue on a match
        // instead of starting anything.
        private var DEFAULT_URI = Uri.parse("")
    }

    private val TAG = ExplorePlaybackProvider::class.java.simpleName
    /**
     * Set only by startPlaybackTemplate; it is held so removePlaybackListeners can detach it
     * before any other playback starts.
     */
    private var playbackEventListener: OnPlaybackEventListener? = null

    override fun playArtistSpotlight(
        activity: Activity,
        callback: PlaybackViewCallback,
        url: String
    ) {
        // No explore-specific handling; the interface's own implementation is used.
        super.playArtistSpotlight(activity, callback, url)
    }

    override fun play(playableContent: PlayableContent, context: Context?) {

        // Any request except a podcast episode first stops and clears the podcast player when it
        // was the last one used.
        if (playableContent !is PodcastEpisode) {
            if (podcastPlayback.isPodcastLastPlayed) {
                //if podcast was last played, stop playback and clear
                podcastPlayback.stopPodcastPlayback()
                podcastPlayback.clear()
            }
        }

        HapticsUtil.hapticFeedbackOnPlayback()  // playback start haptic
        // Content types not matched here do nothing after the haptic; spotlight and music
        // experience content use startPlaybackTemplate instead. A Track goes straight to the
        // three-argument playTracks with start index 0, so it emits no PLAY_SONG metric.
        when (playableContent) {
            is Album -> playAlbum(playableContent)
            is Artist -> playArtist(playableContent, context)
            is Playlist -> playPlaylist(playableContent)
            is Station -> playStation(playableContent, context)
            is Track -> playTracks(context, listOf(playableContent))
            is PodcastEpisode -> playPodcastEpisode(playableContent)
        }
    }


    override fun setNowPlayingScreenMetadata(
        title: String?,
        primarySubtitle: String?,
        secondarySubtitle: String?,
        artworkUrl: String?
    ) {
        // Posted to a background thread, so this returns before the sequencer metadata is updated.
        ThreadUtils.postInBackground(Runnable {
            exploreSequencer.setNowPlayingScreenMetadata(title, primarySubtitle, secondarySubtitle, artworkUrl)
        })
    }

    override fun startPlaybackTemplate(
        activity: Activity,
        callback: PlaybackViewCallback,
        playableContent: PlayableContent
    ) {
        var videoUrl: String
        // Only ArtistSpotlight and MusicExperience yield a URL. Any other type, or a null URL
        // turned into an exception by !!, is logged, and the method returns without touching
        // playback.
        videoUrl = try {
            when (playableContent) {
                is ArtistSpotlight -> playableContent.spotlightPlaybackContent()!!
                is MusicExperience -> playableContent.musicExperiencePlaybackContent()!!
                else -> throw Exception("playable content type not supported in startPlaybackTemplate.")
            }
        } catch (e: Exception) {
            Log.error(TAG, e.toString())
            return
        }

        // Runs on the caller's thread, before the background work below is queued.
        activity.invalidateOptionsMenu()
        // Order matters: load the item, detach the previous listener, register the new one, and
        // only then start the sequencer, so the progress and end events reach this callback.
        ThreadUtils.postInBackground(Runnable {
            exploreSequencer.loadHttpsMediaItem(videoUrl)
            removePlaybackListeners()
            // event 11 ends the audio, event 18 starts the progress bar
            playbackEventListener = OnPlaybackEventListener { eventType, _ ->
                when (eventType) {
                    11 -> callback.onAudioEnded()
                    // The duration is read from the sequencer when the event arrives, after the
                    // media item has been loaded.
                    18 -> callback.startProgressBar(exploreSequencer.getDurationMillis())
                }
            }
            playbackController.addOnPlaybackEventListener(playbackEventListener)
            // When the view is about to be removed, the listener is still registered but the
            // sequencer is not started.
            if (!callback.willBeRemoved()) {
                // getSequencerPlaybackProvider returns null when the current provider is not
                // sequencer-based, and the safe call then starts nothing.
                val sequencerPlaybackProvider = getSequencerPlaybackProvider()
                sequencerPlaybackProvider?.startSequencer(exploreSequencer, playbackController.controlSource, Clock.now())
            }
        })
    }

    /**
     * Interface entry point: emits the PLAY_SONG latency start leg for the artist detail page,
     * then starts from the first track.
     */
    override fun playTracks(activity: FragmentActivity, tracks: List<Track>) {
        HapticsUtil.hapticFeedbackOnPlayback()  // playback start haptic
        MetricsUtil.emitPlaybackLatencyStartLegMetric(ActionType.PLAY_SONG, PageType.DETAIL_ARTIST)
        playTracks(activity, tracks, 0)
    }

    override fun playVideoStories(
        activity: FragmentActivity,
        videos: List<Video>,
        startingIndex: Int
    ) {
        // Get all of the video asins to be played
        val videoAsins = mutableListOf<String>()

        // Videos without an ASIN are skipped, so videoAsins can be shorter than videos.
        videos.forEach{video ->
            video.asin()?.let {
                videoAsins.add(it)
            }
        }
        // A negative or too-large index falls back to 0. For example, startingIndex 5 with 3
        // videos plays from 0, while startingIndex 2 stays 2.
        val validStartIndex = when {
            startingIndex<0 -> 0
            startingIndex>=videos.size -> 0
            else -> startingIndex
        }

        VideoStoriesUtil.handleVideoStoriesOperation(
            videoAsins,
            StoryOperationType.PLAY_STORIES,
            VideoStoriesUtil.SKYFIRE_BASE_URL,
            VideoResourceType.ARTIST_DETAIL,
            activity,
            validStartIndex,
            videos
        )

    }

    /**
     * Function to pass in the starting index of the passed in tracks to be started as the track to be played.
     */
    fun playTracks(context: Context?, tracks: List<Track>, startingIndex: Int = 0) {
        // Empty track lists and a null context are ignored. All remaining work runs on a
        // background thread.
        if (tracks.isNotEmpty() && context != null) {
            ThreadUtils.postInBackground {
                // When an Activity context fails its isAvailable check, the application context is
                // used for the catalog check and loader instead.
                val availableContext = if (context is Activity && !context.isAvailable()) {
                    applicationContext
                } else {
                    context
                }
                // Captured before the queue is cleared and passed on to
                // ExploreCatalogActionListener as the latency start.
                val startTime = Clock.now()

                // When a podcast was last played, only the podcast player is stopped and cleared.
                // Otherwise the template listener is dropped and the music queue is cleared on the
                // sequencer's own executor, which does not wait for the clear.
                if (podcastPlayback.isPodcastLastPlayed) {
                    podcastPlayback.stopPodcastPlayback()
                    podcastPlayback.clear()
                } else {
                    removePlaybackListeners()
                    PlayQueueSequencer.getInstance().backgroundExecutor.execute {
                        PlayQueueSequencer.getInstance().clear()
                    }
                }

                // Caps how many tracks are converted. With 120 tracks and a maximum of 100, only
                // tracks 0 to 99 are queued.
                val maxQueueSize = Math.min(
                    PrimeTracksLoadedCallbacks.getMaxQueueSize(),
                    tracks.size
                )
                val primeTracks = ArrayList<PrimeTrack>()

                // This performs the catalog action once the state of the first track is known.
                val listener = StateProvider.Listener<PrimeTrack> { _, _, _ ->
                    if (primeTracks.isNotEmpty() && isIndexInRange(startingIndex, primeTracks)) {
                        ContentAccessUtil.checkCanContinueCatalogAction(
                            availableContext,
                            primeTracks[startingIndex],
                            ContentAccessUtil.ContentAccessOperation.STREAM,
                            ExploreCatalogActionListener(availableContext, primeTracks, startTime, startingIndex)
                        )
                    }
                }

                // Only track 0 carries the listener, so track 0's state triggers the check even
                // though the action runs on primeTracks[startingIndex].
                for (i in 0 until maxQueueSize) {
                    // the currentTrack originating from Explore.
                    val currentTrack = tracks[i]

                    // convert to prime track
                    val primeTrack = MusicEntityConverters.toPrimeTrack(currentTrack)

                    if (i == 0) {
                        // this will perform a state check and perform a catalog action on the request track.
                        defaultTrackStateProvider.requestState(primeTrack, listener)
                    } else {
                        // this will perform a state check on the track.
                        defaultTrackStateProvider.requestState(primeTrack, null)
                    }

                    // Add the prime track to the list.
                    primeTracks.add(primeTrack)
                }
            }
        }
    }

    /**
     * Returns the global Playback's provider only when it is a SequencerPlaybackProvider;
     * otherwise it returns null.
     */
    private fun getSequencerPlaybackProvider(): SequencerPlaybackProvider? {
        val playback = com.amazon.music.media.playback.Playback.getInstance()
        val playbackProvider = playback.playbackProvider
        return if (playbackProvider is SequencerPlaybackProvider) playbackProvider else null
    }

    override fun stopPlaybackAndClearQueue() {
        // In the podcast branch only the podcast player is affected. In the music branch the
        // listener is detached, the controller is stopped with NEW_SOURCE, and then the queue is
        // cleared on the sequencer's executor.
        if (podcastPlayback.isPodcastLastPlayed) {
            podcastPlayback.stopPodcastPlayback()
            podcastPlayback.clear()
        } else {
            removePlaybackListeners()
            playbackController.stop(ChangeReason.NEW_SOURCE)
            PlayQueueSequencer.getInstance().backgroundExecutor.execute {
                PlayQueueSequencer.getInstance().clear()
            }
        }
    }

    /**
     * The same podcast-or-music routing is used by every transport method below.
     */
    override fun pause() {
        if (podcastPlayback.isPodcastLastPlayed) {
            podcastPlayback.pause()
        } else {
            playbackController.pause()
        }
    }

    override fun resume() {
        if (podcastPlayback.isPodcastLastPlayed) {
            // state 2: podcast playback is paused
            if (podcastPlayback.playbackState == 2) {
                podcastPlayback.playPause()
            }
        } else {
            playbackController.play()
        }
    }

    /**
     * The value is the target position. The music controller receives it widened to Long, with 0
     * as its second argument.
     */
    override fun seekTo(duration: Int) {
        if (podcastPlayback.isPodcastLastPlayed) {
            podcastPlayback.seekTo(duration)
        } else {
            playbackController.seek(duration.toLong(), 0)
        }
    }

    override fun nextTrack() {
        if (podcastPlayback.isPodcastLastPlayed) {
            podcastPlayback.next()
        } else {
            // The result of the skip is not used.
            playbackController.skipNextForResult()
        }
    }
    override fun previousTrack() {
        if (podcastPlayback.isPodcastLastPlayed) {
            podcastPlayback.previous()
        } else {
            playbackController.previousOrRestart()
        }
    }
    /**
     * Acts only on podcasts; for music, skipForward and skipBackward do nothing.
     */
    override fun skipForward() {
        if (podcastPlayback.isPodcastLastPlayed) {
            podcastPlayback.fastForward()
        }
    }

    override fun skipBackward() {
        if (podcastPlayback.isPodcastLastPlayed) {
            podcastPlayback.rewind()
        }
    }

    override fun prefetchVideoStoriesForPlayback(
        playableContents: List<PlayableContent>,
        url: String
    ) {
        // Get all of the video asins to be played
        val videoAsins = mutableListOf<String>()

        // Entries that are not Video, or have no ASIN, are skipped. Unlike playVideoStories,
        // preloading gets the caller's URL and no activity or start index.
        playableContents.forEach{ playableContent ->
            val video = playableContent as? Video
            video?.asin()?.let {
                videoAsins.add(it)
            }
        }

        VideoStoriesUtil.handleVideoStoriesOperation(
            videoAsins,
            StoryOperationType.PRELOAD_STORIES,
            url,
            VideoResourceType.ARTIST_DETAIL
        )
    }

    override fun changeRepeatMode(state: SetRepeatStateMethod.State) {
        // Any state other than ALL, ONE or OFF returns and leaves the repeat mode as it was.
        when (state) {
            SetRepeatStateMethod.State.ALL -> playbackController.setRepeatMode(RepeatMode.REPEAT_ALL)
            SetRepeatStateMethod.State.ONE -> playbackController.setRepeatMode(RepeatMode.REPEAT_ONE)
            SetRepeatStateMethod.State.OFF -> playbackController.setRepeatMode(RepeatMode.REPEAT_NONE)
            else -> return
        }
    }

    override fun changeShuffleMode(state: SetShuffleStateMethod.State) {
        // Any state other than ON turns shuffle off.
        playbackController.setShuffled(state == SetShuffleStateMethod.State.ON)
    }

    override fun setPlaybackSpeed(speed: Float) {
        // Speed applies only to the podcast player; for music the call is ignored.
        if (podcastPlayback.isPodcastLastPlayed) {
            podcastPlayback.setPlaybackSpeed(PlaybackSpeed.lookupByValue(speed))
        }
    }

    private fun playAlbum(album: Album) {
        MetricsUtil.emitPlaybackLatencyStartLegMetric(ActionType.PLAY_ALBUM, PageType.DETAIL_ARTIST)
        // On a background thread, a CTA track request is made for the album ASIN, and then the
        // cirrus album ID is looked up. If either the album URI or the ID is missing, playback is
        // stopped and the queue cleared.
        ThreadUtils.postInBackground(Runnable {
            // request the album's tracks for cta play
            val ctaRequester = CtaAlbumRequester(applicationContext, true)
            ctaRequester.requestTracksForAsin(album.asin())
            val albumUri = MediaProvider.Albums.getContentUri("cirrus")
            if (albumUri != null) {
                val albumId = CirrusMediaSource.getAlbumOrArtistIdByAsin(
                    applicationContext,
                    albumUri,
                    album.asin()
                )
                if (albumId != null) {
                    val tracksOfAlbum = MediaProvider.Albums.Tracks.getContentUri("cirrus", albumId)
                    // Plays the album's track URI in order, then returns so the stop-and-clear
                    // fallback below is skipped.
                    startPlayback(tracksOfAlbum, false)
                    return@Runnable
                }
            }
            stopPlaybackAndClearQueue()
        })
    }

    private fun playArtist(artist: Artist, context: Context?) {
        MetricsUtil.emitPlaybackLatencyStartLegMetric(ActionType.PLAY_ARTIST, PageType.DETAIL_ARTIST)
        // When this capability is set, the artist starts as an SFA station seeded with ARTIST_SEED
        // and the method returns, skipping the artist handler. With a null context nothing starts.
        if (AmazonApplication.getCapabilities().shouldOverrideAugmentedShuffleWithSfa()) {
            context?.let {
                StationUtils.startSFA(context,
                    artist.asin(),
                    "ARTIST_SEED",
                    PlaybackPageType.ARTIST_DETAIL,
                    ControlSource.APP_UI)
            }
            return
        }
        context?.let { context: Context ->
            val collectionTask: PrimeCollectionTask.Task
            // The artist's shuffle flag picks PLAYBACK_SHUFFLE; otherwise playback opens full
            // screen.
            collectionTask = if(artist.shuffle()){
                PrimeCollectionTask.Task.PLAYBACK_SHUFFLE
            } else{
                PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN
            }

            HapticsUtil.hapticFeedbackOnPlayback()  // playback start haptic

            PrimeArtistPlaybackHandler(context).startPlayback(
                MusicEntityConverters.toPrimeArtist(artist), collectionTask
            )
        }
    }

    private fun playPlaylist(playlist: Playlist) {
        MetricsUtil.emitPlaybackLatencyStartLegMetric(ActionType.PLAY_PLAYLIST, PageType.DETAIL_ARTIST)
        ThreadUtils.postInBackground(Runnable {
            // An ASIN takes precedence over a LUID. The ASIN path first fetches the playlist
            // through the prime playlist database and then plays its URI. With neither ID nothing
            // happens, and unlike playAlbum the queue is not cleared.
            if (playlist.asin() != null) {
                PrimePlaylistUtil.fetchPrimePlaylist(
                    PrimePlaylistDatabaseManager(applicationContext),
                    0,
                    playlist.asin()
                )
                startPlayback(ContentPlaybackUtils.getPlaylistUri(playlist.asin()!!), false)
            } else if (playlist.luid() != null) {
                var uri = MediaProvider.UdoPlaylists.getContentUriFromLuid(
                    applicationContext,
                    "cirrus",
                    playlist.luid()
                )
                // The LUID resolves to the playlist URI, and the tracks path is appended so the
                // collection is its tracks.
                uri = MediaProvider.UdoPlaylists.Tracks.appendTracksToUri(uri)
                startPlayback(uri, false)
            }
        })
    }

    private fun playStation(station: Station, context: Context?) {
        MetricsUtil.emitPlaybackLatencyStartLegMetric(ActionType.PLAY_STATION, PageType.DETAIL_ARTIST)
        // A station key is required to play a station by ID; stations without one go to the seed
        // path. A missing title or image becomes empty text.
        station.key()?.let{
            val stationItem = StationItemProvider().getStationItemWithKey(it,
                station.title().orEmpty(), station.image().orEmpty())

            // In the foreground the task is PLAYBACK_FULLSCREEN; in the background it is plain
            // PLAYBACK.
            val collectionTask : PrimeCollectionTask.Task = if (AmazonApplication.isApplicationForeground()) {
                PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN
            } else {
                PrimeCollectionTask.Task.PLAYBACK
            }
            // Station ID Case
            StationPlaybackHandler(context,PlaybackPageType.UNKNOWN).
                checkCanStartPlayback(PrimeItemsTransformationUtil.toPrimeStation(stationItem), collectionTask)
        } ?: run {
            //  no Station ID, but we have a seed
            startPlaybackWithStationSeed(station, context)
        }
    }

    private fun startPlaybackWithStationSeed(station: Station, context: Context?){
        var seedType: String = ""
        var seedId: String = ""
        var trackToPlay: MusicTrack = MusicTrack()

        try {
            // The last recognised seed wins. For seeds [Artist A, Track T], the result is
            // TRACK_SEED with T as the track to play. An unhandled type throws, ends the loop and
            // is logged, and values from earlier seeds are kept.
            for (content in station.seed()) {
                when (content) {
                    is Artist -> {
                        seedId = content.asin().toString()
                        seedType = "ARTIST_SEED"
                    }
                    is Track -> {
                        seedId = content.asin().toString()
                        seedType = "TRACK_SEED"
                        trackToPlay = MusicEntityConverters.toMusicTrack(content)
                        seedType = "TRACK_SEED"
                    }
                    else -> { throw Exception("Unhandled PlayableContent for $content")}
                }
            }
        } catch (e: Exception) {
            Log.error(TAG, e.toString())
        }

        // Track seeds start augmented shuffle from the recommended first-track URI. Every other
        // value, including ARTIST_SEED, starts SFA when a context exists.
        when (seedType) {
            "TRACK_SEED" -> {
                val uri = MediaProvider.PrimeBrowseTracksCollection.FirstTrack.getContentUri(
                    MediaProvider.PrimeBrowseTracksCollection.ContentSource.RECOMMENDED, seedId)
                startAugmentedShufflePlayback(context, trackToPlay, uri, PlaybackPageType.TRACK_DETAIL)
            }
            else -> {
                if (context != null) {
                    StationUtils.startSFA(context, seedId, seedType, PlaybackPageType.TRACK_DETAIL, ControlSource.APP_UI)
                }
            }
        }
    }

    private fun playPodcastEpisode(podcastEpisode: PodcastEpisode){
        val podcastDeepLink: String?
        when(podcastEpisode.source()){
            PodcastEpisode.PlaybackSource.CATALOG -> podcastDeepLink =
                Deeplinks.episodePlay(
                    podcastEpisode.podcastId(),
                    podcastEpisode.episodeId(),
                    podcastEpisode.podcastTitle(),
                    podcastEpisode.episodeTitle())
            PodcastEpisode.PlaybackSource.PLAYLIST ->  podcastDeepLink =
                Deeplinks.savedEpisodePlay(
                    podcastEpisode.episodeId())
            PodcastEpisode.PlaybackSource.LATEST ->  return
            else ->  {
                Log.error(TAG, "Unknown podcast episode source")
                return
            }
        }

        val podcastDestination = PodcastDestination(null, null, podcastDeepLink)
        try {
            // A destination the router cannot resolve is logged, and nothing plays.
            Router.get(applicationContext).navigateTo(podcastDestination)
        } catch (e: UnknownDestinationException) {
            Log.error(TAG, "Failed to play podcast episode", e)
        }
    }

    /**
     * Bridges the content access check to loading. When access is allowed, it emits the
     * NOW_PLAYING response latency, then creates and starts a loader from
     * ExploreTracksLoadedCallback. It forwards the loaded data when loading completes.
     */
    private class ExploreCatalogActionListener internal constructor(
        private val context: Context,
        private val tracks: List<PrimeTrack>,
        private val startTime: Long,
        val listPosition: Int
    ) : ContentAccessUtil.CatalogActionListener<PrimeTrack>,
        Loader.OnLoadCompleteListener<List<MusicTrack>> {

        private var loader: Loader<List<MusicTrack>>? = null
        /**
         * Built at construction from the same tracks, start position and start time, and
         * attributed to the SONGS_LIST page type.
         */
        private var exploreTracksLoadedCallback = ExploreTracksLoadedCallback(context, tracks, listPosition, PlaybackPageType.SONGS_LIST, startTime)

        override fun continueCatalogAction(track: PrimeTrack?, canContinue: Boolean) {
            // When access is denied, nothing is loaded and nothing plays.
            if (canContinue) {
                // Emit latency metric
                LatencyTracker.track(
                    LatencyEventDescriptor(
                        LatencyTrackingLeg.RESPONSE,
                        PageLoadLatencyCode.NOW_PLAYING
                    )
                )

                loader = exploreTracksLoadedCallback.onCreateLoader(0, null)
                if (loader != null) {
                    // This object listens for completion under ID 0, matching the loader ID passed
                    // to onCreateLoader.
                    loader!!.registerListener(0, this)
                }
                loader?.startLoading()
            }
        }

        override fun onLoadComplete(loader: Loader<List<MusicTrack>>, data: List<MusicTrack>?) {
            exploreTracksLoadedCallback.onLoadFinished(loader, data)
            // The listener is unregistered after forwarding the data, so this loader delivers no
            // further results here.
            loader.unregisterListener(this)
        }
    }

    /**
     * This function helps start the player with the collection at the given uri. There are no policy or state validations happening here at the moment so
     * the caller will have to validate before calling this in order to avoid an unplayable state.
     *
     * @param uri the collection to play
     * @param shuffled whether the tracklist should play in the order provided or be shuffled
     */
    private fun startPlayback(uri: Uri, shuffled: Boolean = false) {
        // Nothing to play, so stop and clear the queue
        if(uri == DEFAULT_URI){
            stopPlaybackAndClearQueue()
            return
        }
        // Any template listener is detached before the collection starts.
        removePlaybackListeners()
        // With cloud queue enabled, the non-track collection URI is passed when one exists, and
        // the original URI otherwise. If StartPlaybackUtil calls handlePlayback on the handler,
        // playback falls back to the direct sequencer start.
        if (AmazonApplication.getCapabilities().isCloudQueuePlaybackEnabled) {
            StartPlaybackUtil.startCollectionPlayback(
                applicationContext, null, MediaProvider.Tracks.getNonTrackCollectionUri(uri)?: uri,
                null, 0, shuffled, true, null, PlaybackPageType.UNKNOWN, false,
                ControlSource.APP_UI, null,
                false, null, null,
                false, true,
                object : NoOpCloudQueueClientHandler {
                    override fun handlePlayback() {
                        startPlaybackNonCloudQueue(uri, shuffled)
                    }
                }
            )
        } else {
            startPlaybackNonCloudQueue(uri, shuffled)
        }
    }

    private fun startPlaybackNonCloudQueue(uri: Uri, shuffled: Boolean) {
        // Starts directed, APP_UI playback from index 0 of the collection, then opens Now Playing.
        PlayQueueSequencer.getInstance().start(
            ControlSource.APP_UI, uri, null, null, null, 0,
            shuffled,
            PlaybackMetricInformation(DirectedPlayStatus.DIRECTED, PlaybackPageType.UNKNOWN),
            null, Clock.now()
        )
        navigateToNowPlayingScreen()
    }

    /**
     * Used only for track seeds from startPlaybackWithStationSeed. It does nothing when the
     * context or the track is null.
     */
    @Deprecated("This function is only being used for TDP (TrackDetailsPage) experiment and will be cleaned up")
    private fun startAugmentedShufflePlayback(
        context: Context?,
        trackToPlay: MusicTrack?,
        trackUri: Uri,
        pageType: PlaybackPageType
    ) {

        if (context == null || trackToPlay == null) return
        val listOfTrackToPlay = listOf(trackToPlay)
        StartPlaybackUtil.startMusicTracksPlayback(
            context, trackUri,"", listOfTrackToPlay, 0,
            false, true, pageType,
            false, ControlSource.APP_UI,
            null, false, null, null, true,
            object : NoOpCloudQueueClientHandler {
                // The fallback feeds the single track to a TracksLoadedHelper set for index 0 and
                // full-screen playback.
                override fun handlePlayback() {
                    val loader: TracksLoadedHelper = TracksLoadedHelper(
                        context, 0, false, Clock.now(),
                        PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN, pageType
                    )
                    loader.onLoadedFinishedHelper(listOf(trackToPlay))
                }
            }
        )
    }

    private fun removePlaybackListeners() {
        // Calling this with no listener registered does nothing.
        if (playbackEventListener != null) {
            playbackController.removeOnPlaybackEventListener(playbackEventListener)
            playbackEventListener = null
        }
    }

    private fun navigateToNowPlayingScreen() {
        // Opens Now Playing only while the app is in the foreground. FLAG_ACTIVITY_NEW_TASK is
        // needed because the activity is started from the application context, not an Activity.
        if (AmazonApplication.isApplicationForeground()) {
            val intent = Intent(applicationContext, NowPlayingFragmentActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(
                "com.amazon.mp3.fragment.extra",
                NowPlayingFragment::class.java.simpleName
            )
            applicationContext.startActivity(intent)
        }
    }

    private fun<E> isIndexInRange(index: Int, items: List<E>) : Boolean {
        // For a list of 2, index 1 gives true, while 2 and -1 give false.
        return (index >= 0 && index < items.size)
    }
}
