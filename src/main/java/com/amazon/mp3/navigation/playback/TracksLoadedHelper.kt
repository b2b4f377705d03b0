package com.amazon.mp3.navigation.playback

import android.content.Context
import android.net.Uri

import com.amazon.mp3.casting.CastingUtil
import com.amazon.mp3.external.api.uri.QuerySongByAsin
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.playback.harley.PlayQueueSequencer
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation
import com.amazon.mp3.prime.PrimePlaylistTracksTable
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.prime.cta.PrimeTrackTask
import com.amazon.mp3.util.Log
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus
import com.amazon.music.metrics.mts.event.types.PlaybackPageType

import java.util.Random

import kotlin.math.min

/**
 * Adds loaded tracks to the play queue one at a time, starting playback with the first and
 * queueing the rest in list order with wrap-around.
 */
class TracksLoadedHelper(
    private val context: Context,
    private val listPosition: Int,
    private val shuffle: Boolean,
    private val startTime: Long,
    private val playbackMode: PrimeCollectionTask.Task,
    private val playbackPageType: PlaybackPageType?
) {

    /**
     * With shuffle off, listPosition must be an index of result; with shuffle on, an empty result
     * makes nextInt(0) throw.
     */
    fun onLoadedFinishedHelper(result: List<MusicTrack>) {
        val metaInfo = PlaybackMetricInformation(
            DirectedPlayStatus.DIRECTED,
            playbackPageType
        )

        val size = result.size
        // specify start position
        val startingPosition = if (shuffle) {
            Random().nextInt(size)
        } else {
            listPosition
        }

        /*
     * now that we have the start position, we can build the PrimeTrackTasks
     */
        var nextIndex = startingPosition

        // throttle queue size
        var numToFetch = min(size, TracksPlaybackHelper.maxQueueSize)
        // Each task reports back here, which starts the next task. The first call also uses one
        // count. For 3 tracks under the limit, the count goes 2, 1, 0 as tracks are added, then -2
        // ends the chain. For 5 tracks with a limit of 2, it goes 1, 0, then -1 ends the chain
        // after 2.
        object : PrimeCollectionTask.OnUriReadyCallback {
            override fun onAlbumUriReady(uri: Uri?) {
                numToFetch--
                next()
            }

            // A failure does not lower numToFetch, so failed tracks do not count toward the limit.
            override fun onError(e: java.lang.Exception) {
                Log.error(TAG, "start non-CQE callback failed", e)
                next()
            }

            private fun next() {
                if (numToFetch < 0) {
                    PlayQueueSequencer.getInstance().setAddingItems(false)
                    return
                } else {
                    PlayQueueSequencer.getInstance().setAddingItems(true)
                }
                val lastIndex = nextIndex
                // Stop after this track when the next index wraps back to the start, so no track
                // is added twice.
                if (nextTrack(nextIndex, size) == startingPosition) {
                    numToFetch = -1
                }
                // Only the last queued track asks for a collection refresh.
                val refreshCollection = numToFetch <= 0
                // The first track plays in the requested mode and refreshes unless casting to
                // Alexa.
                if (lastIndex == startingPosition) {
                    /*
         * First track: start playback with the requested mode.
         */
                    addPrimeTrackWithTask(
                        result[lastIndex], playbackMode,
                        context, metaInfo, !CastingUtil.isCastingToAlexa(), this
                    )
                } else if (shuffle) {
                    /*
         * Shuffle: add the track to the queue without notifications.
         */
                    addPrimeTrackWithTask(
                        result[lastIndex],
                        PrimeCollectionTask.Task.ADD_TO_PLAYQUEUE_SHUFFLE_NO_NOTIFICATIONS,
                        context,
                        metaInfo,
                        refreshCollection,
                        this
                    )
                } else {
                    /*
         * all other cases: add the track to the queue without notifications
         */
                    addPrimeTrackWithTask(
                        result[lastIndex],
                        PrimeCollectionTask.Task.ADD_TO_PLAYQUEUE_NO_NOTIFICATIONS,
                        context,
                        metaInfo,
                        refreshCollection,
                        this
                    )
                }
                nextIndex = nextTrack(nextIndex, size)
            }
        }.onAlbumUriReady(null)
    }

    /**
     * Create / run PrimeTrackTask on the item that is to be added into the playbackQueue.
     * @param track
     * The track to add
     * @param task
     * The process for adding the track to the playbackQueue which is an enum
     * @param metaInfo
     * a PlaybackMetricInformation object
     * @param refreshCollection
     * passed to the PrimeTrackTask
     * @param callback
     * notified when the task has finished or failed
     */
    private fun addPrimeTrackWithTask(
        track: MusicTrack,
        task: PrimeCollectionTask.Task,
        context: Context,
        metaInfo: PlaybackMetricInformation?,
        refreshCollection: Boolean,
        callback: PrimeCollectionTask.OnUriReadyCallback
    ) {
        PrimeTrackTask.createPlaybackTask(
            context,
            track.albumAsin,
            track.asin,
            metaInfo, playbackPageType,
            task,
            QuerySongByAsin(context),
            startTime,
            callback,
            refreshCollection
        ).apply {
            // Set before execute so the task runs with the video flag.
            setIsVideo(PrimePlaylistTracksTable.AssetType.VIDEO == track.assetType)
            execute()
        }
    }

    private fun nextTrack(index: Int, size: Int): Int {
        // With size 4, index 3 wraps to 0.
        return if (index + 1 >= size) 0 else index + 1
    }

    companion object {
        private val TAG = TracksLoadedHelper::class.java.simpleName
    }

}
