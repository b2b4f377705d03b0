/*
 * Handles a tap on a track row in a collection page and turns it into playback. onClick loads the
 * tapped track on an IO thread and reports it through onClickCallback. It then either hands an
 * unavailable track to a content-enability provider or continues to initiatePlayback.
 * initiatePlayback loads the full track list, finds the tapped track's index and reads the current
 * shuffle state. startPlayback routes to the cloud-queue or play-queue path of
 * PlayTrackInCollectionAction, depending on the emitted cloud queue client and an application
 * capability, with all collection data coming from the CollectionInformationFetcher.
 */
package com.amazon.mp3.detailpages.album.click

import android.net.Uri
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.amazon.digitalmusicxp.clients.CloudQueueClient
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.basequeue.NoOpCloudQueueClient
import com.amazon.mp3.catalog.fragment.provider.AlbumContentEnabilityProvider
import com.amazon.mp3.catalog.fragment.provider.LibraryContentEnabilityProvider
import com.amazon.mp3.cloudqueue.CloudQueueClientSingleton
import com.amazon.mp3.detailpages.album.actions.PlayTrackInCollectionAction
import com.amazon.mp3.haptics.HapticsUtil
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.playback.harley.LibraryAccessProviderImpl
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.platform.playback.augmentation.PlaybackAugmentation

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Click handler for track items in collection pages. It starts playback of the clicked track
 * in the context of its collection, through the cloud queue when available and the play
 * queue otherwise.
 */
open class CollectionTrackClickListener(
    val activity: FragmentActivity,
    protected val collectionInfoFetcher: CollectionInformationFetcher,
    private val playbackPageType: PlaybackPageType,
    protected val uri: Uri,
    private val onClickCallback: (asin: String, id: String, position: Int) -> Unit,
    private val playbackAugmentationProvider: PlaybackAugmentationProvider? = null
) : View.OnClickListener {
    /**
     * The access checks and the playback start run on the main thread, where the track fetch is
     * observed. A null track ends the click with no feedback beyond the haptic pulse already
     * given.
     */
    override fun onClick(view: View?) {
        // Album detail pages use the album-specific provider and every other page type uses the
        // library provider. The chosen provider both decides availability and handles the
        // unavailable case below.
        val contentEnabilityProvider = if (playbackPageType == PlaybackPageType.ALBUM_DETAIL)
            AlbumContentEnabilityProvider(activity, activity)
        else
            LibraryContentEnabilityProvider(activity, activity)
        val accessProvider = LibraryAccessProviderImpl.getInstance(activity)
        // Feedback is given on tap, before the track is loaded or checked, so it happens even when
        // playback is later refused.
        HapticsUtil.hapticFeedbackOnPlayback()
        collectionInfoFetcher.getTrack(uri)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { track ->
                if (track != null) {
                    // Called before the availability checks, so the callback fires for every
                    // tapped track that loads, including ones that end up not playing.
                    invokeOnClickCallback(track)
                    // Checks run in order: catalog access first, then connectivity together with
                    // offline availability. Only a track passing both reaches initiatePlayback.
                    // Example: with no network, a track that has access and is available offline
                    // still plays.
                    when {
                        //If catalog state indicates that playback can't be initiated, report
                        //the current state of the track
                        !contentEnabilityProvider.isContentAccessAvailable(track) -> {
                            contentEnabilityProvider.handleContentAccessUnavailable(track)
                        }
                        // If there is no connectivity and there is no offline content available for the given track,
                        // playback can't be initiated either
                        !ConnectivityUtil.hasAnyInternetConnection(activity)
                                && !accessProvider.isAvailableOffline(track, true) -> {
                            contentEnabilityProvider.handleContentAccessUnavailable(track)
                        }
                        else -> {
                            initiatePlayback(track)
                        }
                    }
                }
            }
    }

    /**
     * Loads the whole list on its own subscription, separate from the playback flow, and never
     * switches to the main thread. onClickCallback therefore runs on the thread that delivers the
     * list. Example: a track at index 2 is reported as 3, and a track not found is reported as 1
     * because the lookup falls back to index 0.
     */
    protected fun invokeOnClickCallback(track: MusicTrack) {
        //All tracks are fetched to report the 1-based position of the track within the collection
        collectionInfoFetcher.getAllTracks()
            .subscribeOn(Schedulers.io())
            .subscribe { tracks ->
                val position = findTrackPositionInList(tracks, track)
                onClickCallback.invoke(track.asin, track.id, position + 1)
            }
    }

    /**
     * Shuffle is read from the APP_UI controller at tap time, so the new start keeps whatever
     * shuffle mode is active. The directed-play metric carries this listener's page type.
     */
    private fun initiatePlayback(track: MusicTrack) {
        val playbackMetricInformation = PlaybackMetricInformation(
            DirectedPlayStatus.DIRECTED,
            playbackPageType
        )
        val currentShuffle = PlaybackControllerProvider
            .getController(ControlSource.APP_UI)
            .isShuffled
        // Marks the response leg of the Now Playing latency before the track list loads and
        // playback is routed.
        LatencyTracker.track(
            LatencyEventDescriptor(
                LatencyTrackingLeg.RESPONSE,
                PageLoadLatencyCode.NOW_PLAYING
            )
        )
        // If loading the track list fails, the error is logged and no playback starts for the
        // tapped track.
        collectionInfoFetcher.getAllTracks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { tracks ->
                    startPlayback(
                        track,
                        tracks,
                        findTrackPositionInList(tracks, track),
                        currentShuffle,
                        playbackMetricInformation
                    )
                },
                { error ->
                    Log.error(TAG, "Error initiating playback: ${error.message}")
                }
            )
    }


    /**
     * The cloud path is used only when the emitted client is not a NoOpCloudQueueClient and the
     * capability flag is on. Otherwise the play queue is used, and each emission that arrives
     * starts one of the two paths.
     */
    private fun startPlayback(
        track: MusicTrack,
        trackList: List<MusicTrack>,
        trackPositionInTrackList: Int,
        shuffle: Boolean,
        playbackMetricInfo: PlaybackMetricInformation
    ) {
        CloudQueueClientSingleton.getCloudQueueClientObservable()
            .subscribe { client ->
                if (client !is NoOpCloudQueueClient
                    && AmazonApplication.getCapabilities().isCloudQueuePlaybackEnabled
                ) {
                    startCloudQueuePlayback(
                        track,
                        trackList,
                        trackPositionInTrackList,
                        shuffle,
                        playbackMetricInfo,
                        true,
                        client
                    )
                } else {
                    startPlayQueuePlayback(
                        track,
                        trackList,
                        trackPositionInTrackList,
                        shuffle,
                        playbackMetricInfo
                    )
                }
            }
    }

    /**
     * Passes true for both isCustomerSelectedEntity and shouldDisplayNowPlayingScreen.
     * PlayTrackInCollectionAction recomputes the index from the list it prepares, and
     * augmentations are null when no provider was given.
     */
    private fun startCloudQueuePlayback(
        track: MusicTrack,
        trackList: List<MusicTrack>,
        trackPositionInTrackList: Int,
        shuffle: Boolean,
        playbackMetricInfo: PlaybackMetricInformation,
        shouldSetProgressToLatest: Boolean,
        client: CloudQueueClient
    ) {
        Log.debug(TAG, "cloud queue playback")
        PlayTrackInCollectionAction.initiateCloudQueuePlayback(
            activity,
            track,
            collectionInfoFetcher.getCollectionUri(),
            shuffle,
            collectionInfoFetcher.getSelection(trackList),
            collectionInfoFetcher.getSelectionArgs(trackList),
            playbackMetricInfo,
            shouldSetProgressToLatest,
            true, /* shouldDisplayNowPlayingScreen */
            collectionInfoFetcher.getSortOrder(),
            collectionInfoFetcher.getCollectionName(),
            trackList,
            augmentations = playbackAugmentationProvider?.getPlaybackAugmentations()
        )
    }

    /**
     * Forwards the index found by findTrackPositionInList directly as the sequencer start
     * position. The selection and its arguments are built from the same track list.
     */
    private fun startPlayQueuePlayback(
        track: MusicTrack,
        trackList: List<MusicTrack>,
        trackPositionInTrackList: Int,
        shuffle: Boolean,
        playbackMetricInfo: PlaybackMetricInformation
    ) {
        Log.debug(TAG, "play queue playback")
        PlayTrackInCollectionAction.initiatePlayQueuePlayback(
            activity,
            track,
            collectionInfoFetcher.getCollectionUri(),
            trackPositionInTrackList,
            shuffle,
            collectionInfoFetcher.getSelection(trackList),
            collectionInfoFetcher.getSelectionArgs(trackList),
            playbackMetricInfo,
            true, /* shouldDisplayNowPlayingScreen */
            collectionInfoFetcher.getSortOrder()
        )
    }

    /**
     * Find the position of the given track in the list of tracks
     */
    private fun findTrackPositionInList(
        trackList: List<MusicTrack>,
        track: MusicTrack
    ): Int {
        // Tracks are matched by content URI with Kotlin ==, which calls equals, so the same object
        // is not required. If a URI repeats, the first match wins.
        val listSize = trackList.size
        for (i in 0 until listSize) {
            // Match strictly content uri for find a track in
            // this track list
            if (trackList[i].contentUri == track.contentUri) {
                return i
            }
        }
        // An empty list or a missing track yields 0, which looks the same as a match on the first
        // track. On the play-queue path, playback then starts at the top of the list.
        return 0
    }

    companion object {
        /**
         * Tag for the debug and error logs of the playback routing.
         */
        private val TAG = CollectionTrackClickListener::class.java.simpleName
    }

    /**
     * Optional source of augmentations. Without a provider, the cloud path passes null and the
     * play-queue path takes no augmentations.
     */
    interface PlaybackAugmentationProvider {
        fun getPlaybackAugmentations(): List<PlaybackAugmentation>
    }

    /**
     * Supplies collection data to the listener. getTrack is called once per tap, getAllTracks up
     * to twice per tap (for the callback and for playback), and the other getters are read when a
     * playback path is chosen.
     */
    interface CollectionInformationFetcher {
        /**
         * Emits all currently loaded tracks when subscribed
         */
        fun getAllTracks(): Observable<List<MusicTrack>>

        /**
         * Emits a track that has been requested by the provided Uri when subscribed
         */
        fun getTrack(uri: Uri): Observable<MusicTrack>

        /**
         * Returns the Uri representing the whole collection
         */
        fun getCollectionUri(): Uri

        /**
         * Returns the title for the whole collection
         */
        fun getCollectionName(): String

        /**
         * Returns the current sort order of the whole collection
         */
        fun getSortOrder(): String

        /**
         * Returns the current selection for the whole collection
         */
        fun getSelection(trackList: List<MusicTrack>): String?

        /**
         * Returns the selection args for the selection of the whole collection
         */
        fun getSelectionArgs(trackList: List<MusicTrack>): Array<String>?
    }
}
