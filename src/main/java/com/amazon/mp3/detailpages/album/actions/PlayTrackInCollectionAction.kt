/*
 * Starts playback of a track chosen inside a collection, either through the cloud-queue routines
 * in StartPlaybackUtil or through the local PlayQueueSequencer. initiateCloudQueuePlayback
 * prepares the list of tracks for playback and the chosen track's index in it.
 * startTrackInContainerPlayback then picks a start routine according to the track's ownership.
 * Each of those routines receives a NoOpCloudQueueClientHandler whose handlePlayback re-enters
 * initiatePlayQueuePlayback with the same track, URI, position and query, so the play-queue path
 * also serves as the fallback. initiatePlayQueuePlayback either resumes the current item or starts
 * the sequencer, and then may open the Now Playing screen.
 */
package com.amazon.mp3.detailpages.album.actions

import android.annotation.SuppressLint
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.playback.harley.PlayQueueSequencer
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation
import com.amazon.mp3.playback.start.StartPlaybackUtil
import com.amazon.mp3.playback.util.TrackInitiatedPlaybackHelper
import com.amazon.mp3.util.EligibilityUtil
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.util.Clock
import com.amazon.music.platform.playback.augmentation.PlaybackAugmentation

object PlayTrackInCollectionAction {
    /**
     * Log tag used when opening the Now Playing screen fails.
     */
    private val TAG = PlayTrackInCollectionAction::class.simpleName

    /**
     * Suppresses the lint check that flags ignored return values for this function.
     */
    @SuppressLint("CheckResult")
    fun initiateCloudQueuePlayback(
        activity: FragmentActivity,
        track: MusicTrack,
        contentUri: Uri?,
        shuffle: Boolean,
        selection: String?,
        selectionArgs: Array<String>?,
        playbackMetricInfo: PlaybackMetricInformation,
        isCustomerSelectedEntity: Boolean,
        shouldDisplayNowPlayingScreen: Boolean,
        sortOrder: String,
        collectionName: String,
        musicTrackList: List<MusicTrack>,
        augmentations: List<PlaybackAugmentation>?
    ) {
        // A null content URI makes the call do nothing: no playback starts and no Now Playing
        // screen opens.
        if (contentUri != null) {
            // The position is looked up in the list returned by TrackInitiatedPlaybackHelper, not
            // in musicTrackList. That same returned list is passed on, so the index matches the
            // list that playback receives.
            val handlerTrackList = TrackInitiatedPlaybackHelper.getTracksForPlayback(
                musicTrackList,
                track,
                EligibilityUtil(),
                contentUri
            )
            val trackPositionInList =
                TrackInitiatedPlaybackHelper.findTrackPositionInList(handlerTrackList, track)
            // Arguments bind by position, so isCustomerSelectedEntity arrives as
            // shouldSetProgressToLatest and collectionName arrives as collectionId.
            startTrackInContainerPlayback(
                activity,
                track,
                contentUri,
                trackPositionInList,
                shuffle,
                selection,
                selectionArgs,
                playbackMetricInfo,
                isCustomerSelectedEntity,
                shouldDisplayNowPlayingScreen,
                sortOrder,
                collectionName,
                handlerTrackList,
                augmentations
            )
        }
    }

    /**
     * Chooses between the two StartPlaybackUtil entry points by ownership. In both branches
     * shouldSetProgressToLatest fills two argument slots and the control source is APP_UI.
     */
    private fun startTrackInContainerPlayback(
        activity: FragmentActivity,
        track: MusicTrack,
        uri: Uri,
        trackPositionInList: Int,
        shuffle: Boolean,
        selection: String?,
        selectionArgs: Array<String>?,
        playbackMetricInfo: PlaybackMetricInformation,
        shouldSetProgressToLatest: Boolean,
        shouldDisplayNowPlayingScreen: Boolean,
        sortOrder: String,
        collectionId: String,
        trackList: List<MusicTrack>?,
        playbackAugmentations: List<PlaybackAugmentation>?
    ) {
        // Owned tracks start through startMusicTracksPlayback and all others through
        // startCollectionPlayback. The latter takes the collection id before the URI and has two
        // extra slots.
        if (track.isAllOwned) {
            // The fallback handler captures only the play-queue arguments, not collectionId,
            // trackList or augmentations. A fallback start therefore rebuilds the queue from the
            // URI, selection and sort order.
            val noOpCloudQueueClientHandler = getNoOpCloudQueueHandler(
                activity, track, uri, trackPositionInList, shuffle,
                selection, selectionArgs, playbackMetricInfo,
                shouldDisplayNowPlayingScreen, sortOrder
            )
            StartPlaybackUtil.startMusicTracksPlayback(
                activity,
                uri,
                collectionId,
                trackList,
                trackPositionInList,
                shuffle,
                shouldDisplayNowPlayingScreen,
                playbackMetricInfo.pageType,
                shouldSetProgressToLatest,
                ControlSource.APP_UI,
                null,
                false,
                null,
                playbackAugmentations,
                shouldSetProgressToLatest,
                noOpCloudQueueClientHandler
            )
        } else {
            // Built the same way as in the owned branch, so either start routine can fall back to
            // the play queue.
            val noOpCloudQueueClientHandler = getNoOpCloudQueueHandler(
                activity, track, uri, trackPositionInList, shuffle,
                selection, selectionArgs, playbackMetricInfo,
                shouldDisplayNowPlayingScreen, sortOrder
            )
            StartPlaybackUtil.startCollectionPlayback(
                activity,
                collectionId,
                uri,
                trackList,
                trackPositionInList,
                shuffle,
                shouldDisplayNowPlayingScreen,
                null,
                playbackMetricInfo.pageType,
                shouldSetProgressToLatest,
                ControlSource.APP_UI,
                null,
                false,
                null,
                playbackAugmentations,
                false,
                shouldSetProgressToLatest,
                noOpCloudQueueClientHandler
            )
        }
    }

    /**
     * Plays a track through the local play queue. When the track's asin matches the currently
     * playing item, playback is resumed instead of restarted. Otherwise PlayQueueSequencer starts
     * at position within the query given by contentUri, selection and selectionArgs, with shuffle
     * applied. The Now Playing step runs after either branch.
     */
    fun initiatePlayQueuePlayback(
        activity: FragmentActivity?,
        track: MusicTrack,
        contentUri: Uri?,
        position: Int,
        shuffle: Boolean,
        selection: String?,
        selectionArgs: Array<String>?,
        playbackMetricInfo: PlaybackMetricInformation,
        shouldDisplayNowPlayingScreen: Boolean,
        sortOrder: String
    ) {
        val controller =
            PlaybackControllerProvider.getController(ControlSource.APP_UI)
        // Taken before branching so the sequencer receives the moment the request arrived; the
        // resume branch does not use it.
        val requestedAt = Clock.now()
        // Example: tapping the track that is already current calls play() on the APP_UI controller
        // instead of rebuilding the queue.
        if (MediaItemHelper.isCurrentlyPlayingItem(track.asin)) {
            controller.play()
        } else {
            PlayQueueSequencer.getInstance()
                .start(
                    ControlSource.APP_UI,
                    contentUri,
                    selection,
                    selectionArgs,
                    null,
                    position,
                    shuffle,
                    playbackMetricInfo,
                    track,
                    requestedAt
                )
        }
        // The extras mirror the arguments so the Now Playing screen gets the same collection,
        // index and shuffle state. The playing flag is always true because one of the branches
        // above has just asked playback to run.
        if (shouldDisplayNowPlayingScreen) {
            val nowPlayingIntent =
                LibraryActivityFactory.getIntentForContentUri(
                    activity,
                    MediaProvider.NowPlaying.CONTENT_URI
                )

            //Collection information
            nowPlayingIntent.putExtra(
                "com.amazon.mp3.library.EXTRA_COLLECTION_SORT_ORDER",
                sortOrder
            )

            //Collection URI
            nowPlayingIntent.putExtra(
                "com.amazon.mp3.library.EXTRA_COLLECTION_URI",
                contentUri
            )

            //Index of the Track
            nowPlayingIntent.putExtra(
                "com.amazon.mp3.library.EXTRA_TRACK_POSITION",
                position
            )

            //Playback state for shuffle
            nowPlayingIntent.putExtra(
                "com.amazon.mp3.library.EXTRA_TRACK_SHUFFLE",
                shuffle
            )

            //Flag to indicate if playback begins immediately
            nowPlayingIntent.putExtra(
                "com.amazon.mp3.library.EXTRA_TRACK_PLAYING",
                true
            )

            //Track details
            nowPlayingIntent.putExtra(
                "com.amazon.mp3.library.EXTRA_TRACK",
                track
            )
            // A null or finishing activity skips navigation while playback still proceeds. A
            // failure to launch is logged and not rethrown.
            if (activity != null && !activity.isFinishing) {
                try {
                    activity.startActivity(nowPlayingIntent)
                    // The transition is set right after startActivity so that it applies to this
                    // launch.
                    activity.overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out)
                } catch (ex: Exception) {
                    Log.error(
                        TAG,
                        "Unable to start Now Playing, exception: " + ex.message
                    )
                }
            }
        }
    }


    // Falls back to play queue playback when no cloud queue client is available
    private fun getNoOpCloudQueueHandler(
        activity: FragmentActivity?,
        track: MusicTrack,
        uri: Uri?,
        position: Int,
        shuffle: Boolean,
        selection: String?,
        selectionArgs: Array<String>?,
        playbackMetricInfo: PlaybackMetricInformation,
        shouldDisplayNowPlayingScreen: Boolean,
        sortOrder: String
    ): NoOpCloudQueueClientHandler = object : NoOpCloudQueueClientHandler {
        // Called by a start routine when it falls back. It replays the captured arguments, so the
        // index used is the one found in the list prepared by initiateCloudQueuePlayback.
        override fun handlePlayback() {
            initiatePlayQueuePlayback(
                activity, track, uri, position, shuffle, selection,
                selectionArgs, playbackMetricInfo, shouldDisplayNowPlayingScreen, sortOrder
            )
        }
    }
}
