/*
 * Adds tracks to the play queue one at a time, and each task calls back into this object so that
 * the next track is submitted. The track at startingPosition goes first with the requested
 * playback mode. Later tracks are appended without notifications, in shuffle or plain mode,
 * walking forward and wrapping to index 0. fetchCount is counted down on each success, and the
 * sequence also ends after one full lap of the list. PlayQueueSequencer's adding flag is set while
 * submissions continue and cleared when the chain stops.
 */
package com.amazon.mp3.explore.providers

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
import com.amazon.music.metrics.mts.event.types.PlaybackPageType

class ExplorerOnUriReadyCallback(private val result: List<MusicTrack>,
                                 private var fetchCount: Int,
                                 private val startingPosition: Int,
                                 private val playbackPageType: PlaybackPageType,
                                 private val startTime: Long,
                                 private val context: Context,
                                 private val playbackMode: PrimeCollectionTask.Task,
                                 private val metricInformation: PlaybackMetricInformation,
                                 private val shuffle: Boolean): PrimeCollectionTask.OnUriReadyCallback {

    private var trackIndex = startingPosition

    override fun onAlbumUriReady(uri: Uri?) {
        // Only successful completions use up a fetch; onError moves on without decrementing. The
        // first call, onAlbumUriReady(null), also decrements before anything is submitted.
        fetchCount--
        next()
    }

    override fun onError(e: Exception) {
        next()
    }

    private fun next () {
        // Trace with size 3, fetchCount 3, start 1: the calls submit indices 1, 2 and 0, and the
        // third sees the wrap and sets -1. The fourth callback then stops here.
        if (fetchCount < 0) {
            PlayQueueSequencer.getInstance().setAddingItems(false)
            return
        }

        PlayQueueSequencer.getInstance().setAddingItems(true)
        val size = result.size
        // If the following index is the start, this is the last track of the lap, so fetchCount is
        // forced to -1 and the next callback ends the chain.
        if (nextTrack(trackIndex, size) == startingPosition) {
            fetchCount = -1
        }

        // True only for the final submission, meaning fetchCount reached 0 or the lap-ending
        // track, so the collection is refreshed once at the end.
        val refreshCollection = fetchCount <= 0
        // For this first track, the Alexa casting state is passed in place of refreshCollection.
        if (trackIndex == startingPosition) {
            // The first track is started with the requested playback mode
            addPrimeTrackWithTask(result[trackIndex],
                playbackMode,
                context,
                metricInformation,
                CastingUtil.isCastingToAlexa(),
                this)
        } else if (shuffle) {
            // We're playing shuffled songs, so we don't need to send
            // notifications
            addPrimeTrackWithTask(result[trackIndex],
                PrimeCollectionTask.Task.ADD_TO_PLAYQUEUE_SHUFFLE_NO_NOTIFICATIONS,
                context,
                metricInformation,
                refreshCollection,
                this)
        } else {
            // Add to queue with no notifications
            addPrimeTrackWithTask(result[trackIndex],
                PrimeCollectionTask.Task.ADD_TO_PLAYQUEUE_NO_NOTIFICATIONS,
                context,
                metricInformation,
                refreshCollection,
                this)
        }

        // Advances only after submission, so the callback that arrives later continues from the
        // next index.
        trackIndex = nextTrack(trackIndex, size)
    }

    private fun addPrimeTrackWithTask(track: MusicTrack, task: PrimeCollectionTask.Task, context: Context,
                                      metricInformation: PlaybackMetricInformation,
                                      refreshCollection: Boolean,
                                      callback: PrimeCollectionTask.OnUriReadyCallback) {
        // Passing this object as the callback makes the task report back through onAlbumUriReady
        // or onError, which drives the next step.
        val uriTask = PrimeTrackTask.createPlaybackTask(context,
            track.albumAsin,
            track.asin,
            metricInformation,
            playbackPageType,
            task,
            QuerySongByAsin(context),
            startTime,
            callback,
            refreshCollection)

        uriTask.setIsVideo(PrimePlaylistTracksTable.AssetType.VIDEO == track.assetType)
        uriTask.execute()
    }

    fun nextTrack(index: Int, size: Int) : Int {
        var nextIndex = index + 1
        // Out-of-range indices wrap to 0, e.g. index 4 with size 5 gives 0, and a negative next
        // index also gives 0.
        nextIndex = if (nextIndex < size && nextIndex >= 0) nextIndex else 0

        return  nextIndex
    }
}
