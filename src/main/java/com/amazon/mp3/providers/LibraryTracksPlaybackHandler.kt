/*
 * Routes a tapped library song into playback and then opens the Now Playing screen. The public
 * initiatePlayback overloads first settle on a start position and a MusicTrack, either from the
 * metadata or from the asynchronous getTrack lookup. They then pick a path through
 * shouldAllowCloudQueuePlayback. The cloud queue path hands StartPlaybackUtil a fallback handler
 * that runs startPlayback. startPlayback resumes the current track, jumps inside the queue already
 * playing, or starts PlayQueueSequencer from the query, and every one of these branches launches
 * Now Playing. Every path drives the single APP_UI playback controller held by this object.
 */
package com.amazon.mp3.providers

import android.content.Context
import android.net.Uri
import com.amazon.digitalmusicxp.enums.PlayModeEnum
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.haptics.HapticsUtil
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.item.DeluxeContentUtil
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueHelper
import com.amazon.mp3.playback.harley.PlayQueueSequencer
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation
import com.amazon.mp3.playback.start.StartPlaybackUtil
import com.amazon.mp3.playback.util.TrackInitiatedPlaybackHelper
import com.amazon.mp3.util.EligibilityUtil
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.SequencerPlaybackProvider
import com.amazon.music.media.playback.util.Clock
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.platform.AtomicMap
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.platform.providers.InterfaceProvider
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import rx.Observable

object LibraryTracksPlaybackHandler {
    private val TAG = LibraryTracksPlaybackHandler::class.java.simpleName
    /**
     * Fetched once with APP_UI and shared by every call, even when a different controlSource is
     * passed in; that parameter only reaches PlayQueueSequencer.start and StartPlaybackUtil.
     */
    private val mPlaybackController = PlaybackControllerProvider.getController(ControlSource.APP_UI)
    /**
     * Every play started here is reported as coming from the songs list, through the
     * PlaybackMetricInformation built in the second initiatePlayback.
     */
    private val playbackPageType = PlaybackPageType.SONGS_LIST

    /**
     * Local playback path. It either resumes, seeks within the live queue, or rebuilds the queue
     * from the query, and then always opens Now Playing.
     */
    private fun startPlayback(
        context: Context?,
        listViewPosition: Int,
        contentUri: Uri,
        shuffle: Boolean,
        track: MusicTrack,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        metricInformation: PlaybackMetricInformation,
        controlSource: ControlSource = ControlSource.APP_UI
    ) {
        // Captured before any other work so the sequencer receives the time of the tap rather than
        // the time the queue is built.
        val requestTime = Clock.now()
        // A null context falls back to the application context, which is used both for queue
        // checks and for launching the activity.
        val appContext = context ?: AmazonApplication.getContext()

        // Tapping the track that is already current only resumes it; the queue and position are
        // left untouched.
        if (MediaItemHelper.isCurrentlyPlayingItem(track.asin)) {
            mPlaybackController.play()
        } else {
            when {
                // The live queue is reused only when the same collection is playing, the
                // controller can skip by index, and the collection is not an unlimited one. In
                // every other case the queue is rebuilt in the else branch.
                MediaItemHelper.isCurrentlyPlayingCollection(contentUri) &&
                        mPlaybackController.canSkipToIndex() &&
                        !NowPlayingQueueHelper(appContext).isUnlimitedCollection(contentUri) -> {

                    Log.debug(TAG, "start play queue playback")
                    // Look up the feature gate provider registered under its original class name
                    val providerInstances: AtomicMap<String, InterfaceProvider> = Providers.providerInstances
                    val originalClassName = getOriginalClassName(FeatureGateProvider::class)!!
                    val featureGateProvider = providerInstances.get(originalClassName) as? FeatureGateProvider
                    // A missing provider, or one that is not a FeatureGateProvider, makes the cast
                    // yield null, so the feature counts as disabled.
                    val isAdContentFeatureEnabled =
                        featureGateProvider?.isFeatureAvailable(Feature.library_tracks_ad_content) ?: false
                    // While an ad item is current, the sequencer is started afresh from the query
                    // at the tapped position. The skip and play below still run afterwards.
                    if (isAdContentFeatureEnabled && PlayQueueSequencer.getInstance().currentMediaItem != null &&
                        PlayQueueSequencer.getInstance().currentMediaItem!!.type == MediaItem.Type.AD_CONTENT
                    ) {
                        PlayQueueSequencer.getInstance().start(
                            controlSource, contentUri, selection, selectionArgs,
                            sortOrder, listViewPosition, shuffle, metricInformation, track, requestTime
                        )
                    }
                    // Shuffle is switched off for the duration of the skip and turned back on
                    // right after, so the user's shuffle setting survives the jump.
                    if (mPlaybackController.isShuffled) {
                        mPlaybackController.isShuffled = false
                        mPlaybackController.skipToIndex(findIndexInCurrentQueue(track, listViewPosition))
                        mPlaybackController.isShuffled = true
                    } else {
                        mPlaybackController.skipToIndex(findIndexInCurrentQueue(track, listViewPosition))
                    }

                    // Playback resumes after the skip even if the player was paused.
                    mPlaybackController.play()
                }
                else -> {
                    // Builds a new queue from the content URI, selection, args and sort order,
                    // starting at listViewPosition and shuffled if requested.
                    PlayQueueSequencer.getInstance().start(
                        controlSource, contentUri, selection, selectionArgs, sortOrder,
                        listViewPosition, shuffle, metricInformation, track, requestTime
                    )
                }
            }
        }

        // Now Playing is opened on every branch, including the plain resume of the current track.
        val intent = LibraryActivityFactory.getIntentForContentUri(appContext, MediaProvider.NowPlaying.CONTENT_URI)
        // These extras carry the collection query, position, shuffle flag and track to the Now
        // Playing screen.
        intent.putExtra("com.amazon.mp3.library.EXTRA_COLLECTION_SORT_ORDER", sortOrder)
        intent.putExtra("com.amazon.mp3.library.EXTRA_COLLECTION_URI", contentUri)
        intent.putExtra("com.amazon.mp3.library.EXTRA_TRACK_POSITION", listViewPosition)
        intent.putExtra("com.amazon.mp3.library.EXTRA_TRACK_SHUFFLE", shuffle)
        intent.putExtra("com.amazon.mp3.library.EXTRA_TRACK_PLAYING", true)
        intent.putExtra("com.amazon.mp3.library.EXTRA_TRACK", track)
        // A failed launch is only logged; playback started above keeps running.
        try {
            appContext.startActivity(intent)
        } catch (e: Exception) {
            Log.error(TAG, "Unable to start Now Playing, exception: ${e.message}")
        }
    }

    /**
     * Entry point taking row metadata. It resolves the start position and the track, then hands
     * off to the overload that takes a MusicTrack.
     */
    fun initiatePlayback(
        context: Context,
        contentMetadata: ContentMetadata?,
        trackCount: Int,
        trackList: List<MusicTrack>,
        getTrack: (position: Int) -> Observable<out MusicTrack?>,
        startPosition: Int?,
        shuffleAll: Boolean,
        tracksUri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        controlSource: ControlSource = ControlSource.APP_UI,
        isUserInitiated: Boolean = true
    ) {
        // Priority order: an explicit startPosition, then the TrackMetadata position, then a
        // random index when shuffling a non-empty list, else 0. For example, with no start,
        // non-track metadata, shuffleAll true and trackCount 5, the index is random in 0..4. With
        // trackCount 0 it is 0.
        val trackPosition: Int = when {
            startPosition != null -> startPosition
            (contentMetadata is TrackMetadata) && contentMetadata.trackPosition != null -> {
                contentMetadata.trackPosition ?: 0
            }
            shuffleAll && trackCount > 0 -> {
                (0 until trackCount).random()
            }
            else -> 0
        }

        // When the metadata URI resolves to a MusicTrack, that track is played directly. A null or
        // non-track item falls through to getTrack.
        if (contentMetadata != null) {
            (CirrusSourceLibraryItemFactory(context).getItem(contentMetadata.uri) as? MusicTrack).apply {
                if (this != null) {
                    initiatePlayback(
                        context,
                        this,
                        trackList,
                        trackCount,
                        trackPosition,
                        shuffleAll,
                        tracksUri,
                        selection,
                        selectionArgs,
                        sortOrder,
                        controlSource,
                        isUserInitiated
                    )
                    // Because apply is inline, this returns from the whole initiatePlayback, so
                    // getTrack is never subscribed.
                    return
                }
            }
        }

        // The track arrives asynchronously. A null emission starts nothing, and each non-null
        // track emitted starts playback at the same computed position.
        getTrack(trackPosition).subscribe { track: MusicTrack? ->
            track?.let {
                initiatePlayback(
                    context,
                    track,
                    trackList,
                    trackCount,
                    trackPosition,
                    shuffleAll,
                    tracksUri,
                    selection,
                    selectionArgs,
                    sortOrder,
                    controlSource,
                    isUserInitiated
                )
            }
        }
    }

    /**
     * Example: 1000 tracks without SIMILAR play mode gives false. 999 tracks, or any count with a
     * SIMILAR track, gives true only if both the capability and the feature flag are on. A null
     * track never counts as SIMILAR.
     */
    fun shouldAllowCloudQueuePlayback(trackCount: Int, track: MusicTrack? = null): Boolean {
        val isSimilarsTrack =
            track?.let { PlayModeEnum.SIMILAR == EligibilityUtil().getPlayMode(it) } ?: false
        val isVeryLargeTrackCount = trackCount >= 1000
        Log.debug(
            TAG,
            "isVeryLargeTrackCount: $isVeryLargeTrackCount, track count: $trackCount vs. maximum cloud queue track limit 1000"
        )
        return (!isVeryLargeTrackCount || isSimilarsTrack) &&
                AmazonApplication.getCapabilities().isCloudQueuePlaybackEnabled &&
                Feature.cloud_queue_content.isEnabled
    }

    /**
     * Deciding overload: it filters deluxe cloud content, builds the metrics, and picks cloud
     * queue or local playback.
     */
    fun initiatePlayback(
        context: Context,
        track: MusicTrack,
        trackList: List<MusicTrack>,
        trackCount: Int,
        startPosition: Int,
        shuffleAll: Boolean,
        tracksUri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        controlSource: ControlSource = ControlSource.APP_UI,
        isUserInitiated: Boolean = true
    ) {
        // Deluxe content reached through a cloud URI returns silently, with no playback and no Now
        // Playing screen.
        if (CirrusMediaSource.matchCloud(tracksUri)
            && DeluxeContentUtil.isDeluxeContent(track.extension)
        ) {
            return
        }
        val metricInformation = PlaybackMetricInformation(DirectedPlayStatus.DIRECTED, playbackPageType)

        if (shouldAllowCloudQueuePlayback(trackCount, track)) {
            startCloudQueuePlayback(
                context, trackList, track, selection, selectionArgs, sortOrder,
                startPosition, shuffleAll, tracksUri, metricInformation, controlSource, isUserInitiated
            )
        } else {
            startPlayback(
                context,
                startPosition,
                tracksUri,
                shuffleAll,
                track,
                selection,
                selectionArgs,
                sortOrder,
                metricInformation,
                controlSource
            )
        }
    }

    /**
     * Cloud queue path. startPosition is not sent to the cloud queue; it is kept only for the
     * local fallback.
     */
    private fun startCloudQueuePlayback(
        context: Context,
        musicTracks: List<MusicTrack>,
        track: MusicTrack,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        position: Int,
        shuffleAll: Boolean,
        tracksUri: Uri,
        metricInformation: PlaybackMetricInformation,
        controlSource: ControlSource,
        isUserInitiated: Boolean
    ) {
        Log.debug(TAG, "start cloud queue playback")
        // The helper builds the list to play from the caller's tracks and the tapped track, using
        // EligibilityUtil.
        val musicTrackList = TrackInitiatedPlaybackHelper.getTracksForPlayback(
            musicTracks,
            track,
            EligibilityUtil()
        )
        // The index handed on is the tapped track's place in that built list, not the caller's
        // list position.
        val trackPosition = TrackInitiatedPlaybackHelper.findTrackPositionInList(musicTrackList, track)

        HapticsUtil.hapticFeedbackOnPlayback()

        StartPlaybackUtil.startMusicTracksPlayback(
            context,
            tracksUri, "", musicTrackList,
            trackPosition, shuffleAll, isCustomerSelectedEntity = true,
            playbackPageType = metricInformation.pageType,
            controlSource = controlSource,
            noOpCloudQueueClientHandler = object : NoOpCloudQueueClientHandler {
                // If StartPlaybackUtil calls this handler, playback falls back to startPlayback
                // with the caller's position and original query, so Now Playing is opened there
                // too.
                override fun handlePlayback() {
                    startPlayback(
                        context,
                        position, tracksUri, shuffleAll, track, selection, selectionArgs, sortOrder, metricInformation,
                        controlSource
                    )
                }
            },
            isUserInitiated = isUserInitiated
        )
    }

    /**
     * Example: queue titles A, B, A with selected title A returns 0, even if listViewPosition is
     * 2. The first title match wins.
     */
    private fun findIndexInCurrentQueue(
        selectedTrack: MusicTrack,
        listViewPosition: Int
    ): Int {
        val selectedTitle = selectedTrack.title

        (Playback.getInstance().playbackProvider as SequencerPlaybackProvider).sequencer?.let { sequencer ->
            val size = sequencer.numMediaItems
            // Linear scan that compares titles only; skipped null items never match.
            for (i in 0 until size) {
                sequencer.getMediaItem(i)?.let {
                    val title = it.name
                    if (title == selectedTitle) {
                        return i
                    }
                }
            }
        }
        // Used when there is no sequencer or no title matches.
        return listViewPosition
    }
}
