/*
 * Turns a request to play browsed content into the right playback start, after an access check.
 * The content can be an album, playlist, user playlist, station, artist, track, track list or
 * podcast. startPlayback is the only public entry: it checks eligibility, then dispatches on the
 * metadata's runtime type to a private start method, or falls back to a station-from-artist (SFA)
 * start when access is denied. Most start methods first send a click metric through VoiceUtil,
 * then choose local playback for downloaded-music URIs and an online task or handler otherwise.
 * The control source comes from isVoiceInitiated everywhere except track lists, and track playback
 * runs in the supplied coroutine scope.
 */
package com.amazon.mp3.auto.playback

import android.content.Context
import android.net.Uri

import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.auto.ContentMetadataEnabilityProvider
import com.amazon.mp3.auto.VoiceUtil
import com.amazon.mp3.auto.carmode.CarModeUserPresetHandlerImpl
import com.amazon.mp3.auto.carmode.CarModeUtility
import com.amazon.mp3.cloudqueue.FreeTierPlaybackUtil
import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifierType
import com.amazon.mp3.external.api.uri.QueryAlbumByAsin
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.navigation.playback.TracksPlaybackHelper
import com.amazon.mp3.playback.PlaybackListener
import com.amazon.mp3.playback.harley.PlayQueueSequencer
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation
import com.amazon.mp3.playback.start.StartPlaybackUtil
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.prime.CTAPrimeCache
import com.amazon.mp3.prime.browse.PrimeArtistPlaybackHandler
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.task.GetPrimePlaylistTracksTask
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.PlaybackHandlerUtil
import com.amazon.music.find.utils.DeeplinksUtils
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus
import com.amazon.music.metrics.mts.event.types.ExperienceMode
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.providers.FeatureGateProviderImpl
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackListMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import com.amazon.podcast.ActionBarInfo
import com.amazon.podcast.AdvertisingPreferencesProviderImpl
import com.amazon.podcast.DownloadSettings
import com.amazon.podcast.FragmentInfo
import com.amazon.podcast.NetworkSettings
import com.amazon.podcast.Podcast
import com.amazon.podcast.PodcastDynamicMessaging
import com.amazon.podcast.PodcastSharingProvider
import com.amazon.podcast.UserInfo
import com.amazon.podcast.bootstrap.Bootstrap
import com.amazon.podcast.deeplinks.PodcastDeeplink

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the page context for every start call: pageType and experienceMode feed the click metrics
 * and the SFA and station calls, playbackPageType is passed to every playback task and metric
 * record, and playbackScope is used only to launch track playback.
 */
class AutoPlaybackHelper(
    private val context: Context,
    private val pageType: PageType,
    private val playbackPageType: PlaybackPageType,
    private val experienceMode: ExperienceMode?,
    private val playbackScope: CoroutineScope,
) {

    companion object {
        private val TAG = AutoPlaybackHelper::class.java.simpleName
    }

    /**
     * Created once per helper and consulted only when the caller has not already verified
     * eligibility.
     */
    private val enabilityProvider = ContentMetadataEnabilityProvider()

    /**
     * Start playback by ContentMetadata
     */
    fun startPlayback(
        contentMetadata: ContentMetadata,
        startingTrack: String?,
        shuffle: Boolean,
        eligibilityVerified: Boolean,
        isVoiceInitiated: Boolean,
        playbackListener: PlaybackListener?,
    ) {
        // The check short-circuits, so isContentAccessAvailable is never called when
        // eligibilityVerified is true. For example, eligibilityVerified false and no access for an
        // AlbumMetadata leads to the else branch and an SFA start.
        if (eligibilityVerified || enabilityProvider.isContentAccessAvailable(contentMetadata)) {
            Log.debug(TAG, "Starting playback for entity $contentMetadata")
            // Argument use differs by type: startingTrack reaches only albums and playlists,
            // shuffle only track lists, and track lists and podcasts get no playbackListener.
            when (contentMetadata) {
                is AlbumMetadata -> {
                    startAlbumPlayback(contentMetadata, startingTrack, isVoiceInitiated, playbackListener)
                }
                is PlaylistMetadata -> startPlaylistPlayback(contentMetadata, startingTrack, isVoiceInitiated, playbackListener)
                is UserPlaylistMetadata -> startUserPlaylistPlayback(contentMetadata, isVoiceInitiated, playbackListener)
                is StationMetadata -> startStationPlayback(contentMetadata, isVoiceInitiated, playbackListener)
                is ArtistMetadata -> startArtistPlayback(contentMetadata, isVoiceInitiated, playbackListener)
                is TrackMetadata -> startTrackPlayback(contentMetadata, isVoiceInitiated, playbackListener)
                is TrackListMetadata -> startTrackListPlayback(contentMetadata, shuffle)
                is PodcastMetadata -> startPodcastPlayback(contentMetadata, isVoiceInitiated)
                else -> Log.error(TAG, "Do not support playing $contentMetadata, will not start playback")
            }
        } else {
            // Without access, only stations still play as requested. Track lists and podcasts fall
            // to the error log, so nothing starts for them.
            when (contentMetadata) {
                is AlbumMetadata, is PlaylistMetadata,
                is ArtistMetadata, is TrackMetadata,
                is UserPlaylistMetadata,
                -> {
                    Log.warning(TAG, "User is not eligible to access $contentMetadata, will start SFA instead")
                    // SFA is started from the original metadata, and the playbackListener is not
                    // passed on this path.
                    StationPlaybackUtil.startSFA(
                        contentMetadata,
                        context,
                        playbackPageType,
                        pageType,
                        experienceMode,
                        isVoiceInitiated = isVoiceInitiated)
                }
                is StationMetadata -> startStationPlayback(contentMetadata, isVoiceInitiated, playbackListener)
                else -> Log.error(TAG, "Do not support playing $contentMetadata, will not start playback")
            }
        }
    }

    private fun startAlbumPlayback(
        albumMetadata: AlbumMetadata,
        startingTrack: String?,
        isVoiceInitiated: Boolean,
        playbackListener: PlaybackListener?,
    ) {
        Log.debug(TAG, "Starting Playback for album: ${albumMetadata.asin}")
        // The click event is sent before the local-versus-online choice, so downloaded albums are
        // counted too.
        VoiceUtil.sendClickEvent(ActionType.PLAY_ALBUM, pageType, experienceMode, albumMetadata.viewId, isVoiceInitiated)

        val uri = albumMetadata.uri
        // Downloaded albums go straight to the local collection path; the return keeps the online
        // PrimeCollectionTask from being created as well.
        if (ContentPlaybackUtils.isMusicDownloads(uri)) {
            // Local playback
            startLocalCollectionPlayback(uri, isVoiceInitiated, playbackListener)
            return
        }

        // If the album ASIN turns out to be substituted, playback is restarted with the new ASIN
        // through onAlbumAsinChanged.
        val playbackUtilTask = PrimeCollectionTask.createPlaybackTask(
            context,
            albumMetadata.asin,
            startingTrack,
            playbackPageType,
            QueryAlbumByAsin(context),
            playbackListener,
            object : CTAPrimeCache.AlbumMetadataChangeListener {
                // The replacement task reuses the original startingTrack and listener but is built
                // without a change listener, so a further substitution reported for it is not
                // followed.
                override fun onAlbumAsinChanged(albumAsin: String) {
                    Log.debug(TAG, "album ASIN has changed, the new album ASIN is: $albumAsin")
                    val processedTask = PrimeCollectionTask.createPlaybackTask(
                        context,
                        albumAsin,
                        startingTrack,
                        playbackPageType,
                        QueryAlbumByAsin(context),
                        playbackListener
                    )
                    // The control source is set before execute, exactly as for the first task, so
                    // the restarted playback keeps the voice or UI attribution.
                    processedTask.withPlaybackControlSource(VoiceUtil.getControlSource(isVoiceInitiated))
                    processedTask.execute()
                }

                // No action is required with onAlbumIdChanged when substituting the album asin id
                override fun onAlbumIdChanged(albumId: Long) {}
            }
        )
        // Must come before execute so the task starts with the voice or app control source rather
        // than its own default.
        playbackUtilTask.withPlaybackControlSource(VoiceUtil.getControlSource(isVoiceInitiated))
        playbackUtilTask.execute()
    }

    private fun startPlaylistPlayback(
        playlistMetadata: PlaylistMetadata,
        startingTrack: String?,
        isVoiceInitiated: Boolean,
        playbackListener: PlaybackListener?,
    ) {
        Log.debug(TAG, "Starting Playback for playlist: ${playlistMetadata.asin}")
        VoiceUtil.sendClickEvent(ActionType.PLAY_PLAYLIST, pageType, experienceMode, playlistMetadata.viewId, isVoiceInitiated)

        val uri = playlistMetadata.uri
        // There are three routes: downloads play locally; on-demand playlists use the free-tier
        // starter only while the migration flag is off; everything else goes through the online
        // playlist task.
        if (ContentPlaybackUtils.isMusicDownloads(uri)) {
            // Local playback
            startLocalCollectionPlayback(uri, isVoiceInitiated, playbackListener)
        } else if (!Feature.should_migrate_free_to_cq_for_non_station.isEnabled &&
            PlaybackHandlerUtil.isOnDemandPlaylist(playlistMetadata)
        ) {
            // The playlist ASIN is wrapped as an ASIN-typed identifier with GOLDEN_PLAYLIST as the
            // collection type. startingTrack and playbackListener are not forwarded on this route.
            FreeTierPlaybackUtil.startPlaylistOnDemand(
                context,
                VoiceUtil.getControlSource(isVoiceInitiated),
                PlayableEntityIdentifier(playlistMetadata.asin, PlayableEntityIdentifierType.ASIN),
                true,
                true,
                false,
                playbackPageType,
                MediaCollectionType.GOLDEN_PLAYLIST,
                null,
            )
        } else {
            // Online playback
            startOnlineCollectionPlayback(playlistMetadata.asin, startingTrack, isVoiceInitiated, playbackListener)
        }
    }

    private fun startUserPlaylistPlayback(
        userPlaylistMetadata: UserPlaylistMetadata,
        isVoiceInitiated: Boolean,
        playbackListener: PlaybackListener?,
    ) {
        Log.debug(TAG, "Starting Playback for user playlist: ${userPlaylistMetadata.playlistId} ${userPlaylistMetadata.uri}")
        VoiceUtil.sendClickEvent(ActionType.PLAY_PLAYLIST, pageType, experienceMode, userPlaylistMetadata.viewId, isVoiceInitiated)

        // User playlists are identified online by playlistId rather than an ASIN, and never pass a
        // starting track.
        val uri = userPlaylistMetadata.uri
        if (ContentPlaybackUtils.isMusicDownloads(uri)) {
            // Local playback
            startLocalCollectionPlayback(uri, isVoiceInitiated, playbackListener)
        } else {
            // Online playback
            startOnlineCollectionPlayback(userPlaylistMetadata.playlistId, null, isVoiceInitiated, playbackListener)
        }
    }

    private fun startStationPlayback(
        stationMetadata: StationMetadata,
        isVoiceInitiated: Boolean,
        playbackListener: PlaybackListener?,
    ) {
        Log.debug(TAG, "Starting Playback for station: ${stationMetadata.key} ${stationMetadata.uri}")
        // Everything, including any metrics, is left to StationPlaybackUtil; no click event is
        // sent from this helper for stations.
        StationPlaybackUtil.playStation(
            stationMetadata,
            context,
            playbackPageType,
            pageType,
            experienceMode,
            isVoiceInitiated = isVoiceInitiated,
            playbackListener = playbackListener,
        )
    }

    private fun startArtistPlayback(
        artistMetadata: ArtistMetadata,
        isVoiceInitiated: Boolean,
        playbackListener: PlaybackListener?,
    ) {
        Log.debug(TAG, "Starting Playback for artist: ${artistMetadata.asin} ${artistMetadata.uri}")
        // The artist metadata is converted to the prime artist model that
        // PrimeArtistPlaybackHandler accepts, then started with the PLAYBACK task type.
        val primeArtist = PrimeItemsTransformationUtil.convertToPrimeArtist(artistMetadata)
        val primeArtistPlaybackHandler = PrimeArtistPlaybackHandler(context, VoiceUtil.getControlSource(isVoiceInitiated))
        primeArtistPlaybackHandler.startPlayback(primeArtist, PrimeCollectionTask.Task.PLAYBACK)
    }

    private fun startTrackPlayback(
        trackMetadata: TrackMetadata,
        isVoiceInitiated: Boolean,
        playbackListener: PlaybackListener?,
    ) {
        Log.debug(TAG, "Starting Playback for track: ${trackMetadata.asin} ${trackMetadata.uri}")
        VoiceUtil.sendClickEvent(ActionType.PLAY_SONG, pageType, experienceMode, trackMetadata.viewId, isVoiceInitiated)

        // Loading runs inside the caller's scope, so this method returns before playback starts,
        // and cancelling that scope can stop the load.
        playbackScope.launch {
            // With a null ASIN the coroutine ends without loading anything and without logging.
            trackMetadata.asin?.let { trackMetadataAsin ->
                TracksPlaybackHelper(
                    context,
                    PrimeCollectionTask.Task.PLAYBACK,
                    playbackPageType,
                    VoiceUtil.getControlSource(isVoiceInitiated),
                    playbackListener,
                ).apply { loadPlayback(trackMetadataAsin) }
            }
        }
    }

    private fun startPodcastPlayback(
        podcastMetadata: PodcastMetadata,
        isVoiceInitiated: Boolean,
    ) {
        val target = podcastMetadata.target
        // Picks the metric action from the target string: a downloaded podcast or an episode
        // deeplink counts as an episode play, and any other target counts as a show play.
        val actionType = if (ContentPlaybackUtils.isPodcastDownloads(target) || DeeplinksUtils.isPodcastEpisode(target)) {
            ActionType.PLAY_PODCAST_EPISODE
        } else {
            ActionType.PLAY_PODCAST_SHOW
        }
        VoiceUtil.sendClickEvent(actionType, pageType, experienceMode, podcastMetadata.viewId, isVoiceInitiated)
        // The podcast module is created from a Bootstrap built around the same target and is then
        // told to start playback; the actual play happens inside that module.
        val podcastUIHandler = Podcast.create(getBootstrap(target))
        podcastUIHandler.startPlayback()
    }

    private fun getBootstrap(deeplinkPath: String): Bootstrap {
        // Builds a deeplink-driven Bootstrap whose source is CARMODE when the app is in car mode
        // and ANDROID_AUTO otherwise. The remaining arguments are fresh provider and settings
        // objects, plus the current activity for dynamic messaging.
        return Bootstrap(
            PodcastDeeplink(
                deeplinkPath,
                false,
                (if (CarModeUtility.isInCarMode()) PodcastDeeplink.Source.CARMODE else PodcastDeeplink.Source.ANDROID_AUTO)
            ),
            context,
            UserInfo(),
            ActionBarInfo,
            FragmentInfo,
            NetworkSettings(),
            DownloadSettings(null),
            PodcastSharingProvider(),
            FeatureGateProviderImpl(), false,
            PodcastDynamicMessaging(AndroidUtils.getCurrentActivity()),
            CarModeUserPresetHandlerImpl(),
            AdvertisingPreferencesProviderImpl()
        )
    }


    /**
     * Start local playback
     */
    private fun startLocalCollectionPlayback(
        contentUri: Uri, isVoiceInitiated: Boolean,
        playbackListener: PlaybackListener?,
    ) {
        // Starts the downloaded collection identified by contentUri from position 0. The passed
        // NoOpCloudQueueClientHandler defines how the queue is begun when its handlePlayback is
        // invoked.
        StartPlaybackUtil.startCollectionPlayback(
            context,
            null,
            contentUri,
            null,
            0,
            false,
            false,
            null,
            playbackPageType,
            false,
            VoiceUtil.getControlSource(isVoiceInitiated),
            null,
            false,
            playbackListener,
            null,
            false,
            true,
            object : NoOpCloudQueueClientHandler {
                override fun handlePlayback() {
                    // Starts the queue sequencer on the same URI, unshuffled and marked
                    // NOT_DIRECTED. The timestamp is taken when handlePlayback runs, not when this
                    // method was called.
                    PlayQueueSequencer.getInstance().start(VoiceUtil.getControlSource(isVoiceInitiated), contentUri, null, null, null, 0, false,
                        PlaybackMetricInformation(DirectedPlayStatus.NOT_DIRECTED, playbackPageType), null, System.currentTimeMillis())
                }
            }
        )
    }

    /**
     * Start playback for playlist that ID is stored in cloud server.
     */
    private fun startOnlineCollectionPlayback(
        playlistId: String?,
        startingTrackAsin: String?,
        isVoiceInitiated: Boolean,
        playbackListener: PlaybackListener?,
    ) {
        // Builds a task that fetches the playlist's tracks and plays them, optionally from
        // startingTrackAsin; user playlists arrive here with their playlistId and no starting
        // track.
        val task = GetPrimePlaylistTracksTask.createPlaybackTask(
            context,
            playlistId,
            startingTrackAsin,
            playbackPageType,
            playbackListener
        )
        // Set before execute, as with the album task, so the started playback carries the voice or
        // app control source.
        task.withPlaybackControlSource(VoiceUtil.getControlSource(isVoiceInitiated))
        task.execute()
    }

    /**
     * Start playback for a list of tracks
     */
    private fun startTrackListPlayback(
        trackList: TrackListMetadata,
        shuffle: Boolean,
    ) {
        val contentUri = trackList.uri
        // Only downloaded track lists get an in-memory MusicTrack list; for any other URI null is
        // passed and only contentUri identifies the tracks.
        val tracks = if (ContentPlaybackUtils.isMusicDownloads(contentUri)) {
            createLocalTrackList(trackList)
        } else {
            null
        }
        // The control source is fixed to APP_UI, since this path has no voice flag, and the
        // shuffle flag from startPlayback is forwarded.
        StartPlaybackUtil.startMusicTracksPlayback(
            context,
            contentUri,
            trackList.title,
            tracks,
            0,
            shuffle,
            false,
            playbackPageType,
            false,
            ControlSource.APP_UI,
            null,
            false,
            null,
            null,
            true,
            object : NoOpCloudQueueClientHandler {
                override fun handlePlayback() {
                    // Mirrors the local collection handler but passes the caller's shuffle flag,
                    // so a shuffled track list also starts shuffled here.
                    PlayQueueSequencer.getInstance().start(ControlSource.APP_UI, trackList.uri, null, null, null, 0, shuffle,
                        PlaybackMetricInformation(DirectedPlayStatus.NOT_DIRECTED, playbackPageType), null, System.currentTimeMillis())
                }
            }
        )
    }

    private fun createLocalTrackList(trackList: TrackListMetadata): List<MusicTrack> {
        // The list is presized to the number of tracks and filled in the same order. An empty
        // trackList yields an empty list rather than null.
        val musicTracks: ArrayList<MusicTrack> = ArrayList(trackList.trackList.size)
        for (trackMetadata in trackList.trackList) {
            val track = MusicTrack()
            // Only the URI, ASIN, title, artist name and artist ASIN are copied; other MusicTrack
            // fields stay at their defaults.
            track.contentUri = trackMetadata.uri
            track.asin = trackMetadata.asin
            track.title = trackMetadata.title
            track.artistName = trackMetadata.artistTitle
            track.artistAsin = trackMetadata.artistAsin
            musicTracks.add(track)
        }
        return musicTracks
    }
}
