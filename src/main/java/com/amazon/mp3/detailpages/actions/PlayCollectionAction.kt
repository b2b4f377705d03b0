/*
 * Starts playback of a track collection from a detail page. The public entry point checks
 * connectivity, then loads every track through the TrackInformationFetcher on an IO thread and
 * passes them to StartPlaybackUtil.startCollectionPlayback. The no-op cloud queue handler passed
 * along calls beginPlayQueuePlayback when its handlePlayback runs. beginPlayQueuePlayback pairs
 * the where clause with the starting track and starts PlayQueueSequencer on the main thread. Both
 * paths share one PlaybackMetricInformation built at construction, and their failures are only
 * logged.
 */
package com.amazon.mp3.detailpages.actions

import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler
import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playback.harley.PlayQueueSequencer
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation
import com.amazon.mp3.playback.start.StartPlaybackUtil
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.DbUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.util.Clock
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.platform.playback.augmentation.PlaybackAugmentation
import com.amazon.music.views.library.models.base.BaseViewModel

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Starts playback of a track collection.
 */
open class PlayCollectionAction(val trackInfoFetcher: TrackInformationFetcher, private val playbackPageType: PlaybackPageType) {

    /**
     * Built once per action as not directed with the constructor's page type. Its pageType goes to
     * collection playback, and the whole object goes to PlayQueueSequencer.
     */
    private val playbackMetricInfo: PlaybackMetricInformation = PlaybackMetricInformation(DirectedPlayStatus.NOT_DIRECTED, playbackPageType)

    /**
     * Supplies the collection's data: beginPlayback uses getAllTracks and getTrackTotalCount, and
     * fetchTrack uses getTrack.
     */
    interface TrackInformationFetcher {

        /**
         * Returns all of the tracks of the collection in order.
         */
        fun getAllTracks(): Observable<List<MusicTrack>>

        /**
         * Returns the track at the given position.
         */
        fun getTrack(position: Int): Observable<MusicTrack?>

        /**
         * Returns the ids of all tracks, each read with the given idRetriever.
         */
        fun allIds(idRetriever: (BaseViewModel) -> String?): List<String>

        /**
         * Emits the result of allIds once, then completes.
         */
        fun fetchAllIds(idRetriever: (BaseViewModel) -> String?): Observable<List<String>> {
            // allIds runs again on each subscription, synchronously on whichever thread
            // subscribes.
            return Observable.create<List<String>> { subscriber ->
                subscriber.onNext(allIds(idRetriever))
                subscriber.onCompleted()
            }
        }

        /**
         * Gets the total number of tracks.
         */
        fun getTrackTotalCount(): Int

        /**
         * Builds a where clause that matches the provided ids on the given field.
         * @param idList - List of ids to filter
         */
        fun getFilterByIds(idList: List<String>, field: String = "asin"): DbUtil.WhereClause {
            // Uses the field "asin" unless another field is given. The id list is passed to the
            // where clause as it is, even when empty.
            return DbUtil.WhereClause(field, idList)
        }
    }

    private val tag: String = PlayCollectionAction::class.java.simpleName

    /**
     * Starts playback of the collection, optionally showing Now Playing. Shows a connectivity dialog instead
     * when there is no connection and the collection is not downloaded.
     */
    @SuppressLint("CheckResult")
    fun startNowPlayingActivity(
        activity: Activity, isDownloaded: Boolean, collectionId: String?,
        collectionName: String, collectionUri: Uri?, trackPosition: Int,
        shuffleOn: Boolean, showNowPlaying: Boolean,
        whereClause: Observable<out DbUtil.WhereClause?>, sortOrder: String? = null,
        isCustomerSelectedEntity: Boolean = false, isRefinementFilterApplied: Boolean = false,
        augmentations: List<PlaybackAugmentation>? = null
    ) {
        // Smart playlists whose type segment is "2" skip the connectivity check.
        if ( !(collectionUri != null && MediaProvider.isSmartPlaylist(collectionUri)
            && collectionUri.pathSegments[4] == "2")
            && !isDownloaded && !ConnectivityUtil.hasAnyInternetConnection(activity)
        ) {
            // Playback is not attempted here. This happens only when the collection is not
            // downloaded, there is no connection, and it is not a smart playlist of type "2".
            ConnectivityUtil.checkConnectivityAndShowDialog(activity)
            return
        }
        // showNowPlaying becomes isFullScreen and whereClause becomes trackIds in the callee.
        beginPlayback(
            collectionName, activity, trackPosition,
            shuffleOn, collectionUri, showNowPlaying, whereClause
        , sortOrder, isCustomerSelectedEntity,
            isRefinementFilterApplied, augmentations
        )
    }

    /**
     * Loads all tracks and starts collection playback with them.
     */
    private fun beginPlayback(
        containerTitle: String, activity: Activity, trackPosition: Int,
        wasShuffleOn: Boolean, musicUri: Uri?, isFullScreen: Boolean,
        trackIds: Observable<out DbUtil.WhereClause?>, sortOrder: String?, isCustomerSelectedEntity: Boolean,
        isRefinementFilterApplied: Boolean, augmentations: List<PlaybackAugmentation>?
    ) {
        // The Now Playing response latency is tracked only when the full-screen player will be
        // shown.
        if (isFullScreen) {
            val trackLoadLatencyEventDesc =
                LatencyEventDescriptor(LatencyTrackingLeg.RESPONSE, PageLoadLatencyCode.NOW_PLAYING)
            LatencyTracker.track(trackLoadLatencyEventDesc)
        }

        // Tracks load on the IO scheduler, and the result is handled on the computation scheduler,
        // so startCollectionPlayback is called off the main thread. The returned Subscription is
        // not kept, so nothing here cancels the load.
        trackInfoFetcher.getAllTracks()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .subscribe(
                { tracks: List<MusicTrack> ->
                    if (musicUri != null) {
                        // Reached only with a non-null musicUri. With a null musicUri, the loaded
                        // tracks are dropped and nothing plays.
                        val pageType = playbackMetricInfo.pageType
                        // A non-null sortOrder always counts as filtered. Otherwise it counts only
                        // when the refinement flag is set and fewer tracks loaded than the total.
                        // For example, 40 of 50 tracks gives true, but 50 of 50 gives false.
                        val isFilteredPlayback = (sortOrder != null)
                                || (tracks.size < trackInfoFetcher.getTrackTotalCount() && isRefinementFilterApplied)
                        // This is true only when the user is Nightwing-only and the migration
                        // feature is off. It is passed as useNoOpCloudQueueClientHandler.
                        val shouldSkipKatalMigration = UserSubscriptionUtil.isNightwingOnly()
                                && !Feature.should_migrate_free_to_cq_for_non_station.isEnabled

                        // Falls back to play queue playback of the same collection.
                        val callback = {
                            beginPlayQueuePlayback(activity, trackPosition,
                                wasShuffleOn, musicUri, trackIds,
                                isFullScreen, sortOrder)
                        }

                        // isRefinementFilterApplied receives the derived isFilteredPlayback rather
                        // than the raw flag.
                        StartPlaybackUtil.startCollectionPlayback(
                            activity, containerTitle, musicUri, tracks,
                            trackPosition, wasShuffleOn, isFullScreen,
                            sortOrder, pageType, isCustomerSelectedEntity,
                            ControlSource.APP_UI,
                            isRefinementFilterApplied = isFilteredPlayback,
                            augmentations = augmentations,
                            useNoOpCloudQueueClientHandler = shouldSkipKatalMigration,
                            isUserInitiated = true,
                            noOpCloudQueueClientHandler = object : NoOpCloudQueueClientHandler {
                                // Runs the fallback, which subscribes to trackIds again and
                                // fetches the start track through getTrack.
                                override fun handlePlayback() { callback() }
                            }
                        )
                    }
                },
                { throwable: Throwable? ->
                    Log.error(
                        tag,
                        "beginPlayback failed",
                        throwable
                    )
                })
    }

    /**
     * Starts play queue playback at the given track, optionally showing Now Playing.
     */
    fun beginPlayQueuePlayback(
        activity: Activity,
        trackPosition: Int,
        shuffleOn: Boolean,
        collectionUri: Uri?,
        whereClause: Observable<out DbUtil.WhereClause?>,
        showNowPlaying: Boolean,
        sortOrder: String?
    ) {
        // Taken before the fetch starts, so the time handed to the sequencer includes the time
        // spent loading the where clause and track.
        val subscribeTime = Clock.now()
        // The handler runs on the main thread, where the activity is started. It runs once per
        // combined emission, so repeated emissions from either source start the sequencer again.
        fetchPlaybackDependencies(whereClause, trackPosition)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dependencies: Pair<DbUtil.WhereClause?, MusicTrack?> ->
                val (where, track) = dependencies
                // A null where clause passes null clause and args, and a null track is passed
                // through as it is.
                PlayQueueSequencer.getInstance()
                    .start(
                        ControlSource.APP_UI,
                        collectionUri,
                        where?.clause,
                        where?.args,
                        sortOrder,
                        trackPosition,
                        shuffleOn,
                        playbackMetricInfo,
                        track,
                        subscribeTime
                    )
                if (showNowPlaying) {
                    activity.startActivity(
                        LibraryActivityFactory.getIntentForContentUri(
                            activity,
                            MediaProvider.NowPlaying.CONTENT_URI
                        )
                    )
                    // Replaces the default transition: Now Playing slides up while the current
                    // screen fades out.
                    activity.overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out)
                }
            }) { throwable: Throwable? ->
                Log.error(
                    tag,
                    "beginPlayQueuePlayback failed",
                    throwable
                )
            }
    }

    private fun fetchPlaybackDependencies(
        trackBaseItems: Observable<out DbUtil.WhereClause?>,
        trackPosition: Int
    ): Observable<Pair<DbUtil.WhereClause?, MusicTrack?>> {
        // combineLatest emits only after both sources have emitted. If either completes without
        // emitting, no pair is produced and nothing plays.
        return Observable.combineLatest(trackBaseItems, fetchTrack(trackPosition)) { where: DbUtil.WhereClause?, musicTrack: MusicTrack? ->
            Pair(
                where,
                musicTrack
            )
        }
    }

    /**
     * Fetches the track that playback starts at.
     */
    private fun fetchTrack(trackPosition: Int): Observable<MusicTrack?> {
        // Moves the downstream delivery of the track onto IO. It does not change the thread
        // getTrack subscribes on, and beginPlayQueuePlayback later moves delivery to the main
        // thread.
        return trackInfoFetcher.getTrack(trackPosition)
            .observeOn(Schedulers.io())
    }

    companion object {
        /**
         * Holds the same simple class name as the instance tag used for logging.
         */
        val TAG: String = PlayCollectionAction::class.java.simpleName
    }
}
