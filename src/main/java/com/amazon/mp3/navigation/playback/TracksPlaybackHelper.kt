/*
 * Starts playback of tracks on a worker thread, either from track metadata already fetched or by
 * resolving ASINs one at a time. Each loadPlayback variant turns its input into a list of
 * MusicTrack. startPlayback then hands that list to StartPlaybackUtil with the shuffle flag,
 * fullscreen choice, page type and control source fixed at construction. In loadTrack, a track
 * resolves only when both a remote track lookup and a local collection URI succeed, and each
 * missing piece is reported to the optional listener. When the cloud queue handler is a no-op,
 * TracksLoadedHelper plays the same list from the same starting position.
 */
package com.amazon.mp3.navigation.playback

import android.content.Context

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread

import com.amazon.mp3.casting.CastingUtil
import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler
import com.amazon.mp3.external.api.uri.QuerySongByAsin
import com.amazon.mp3.library.fragment.PrimeBrowseSongsPlaybackLoader
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playback.PlaybackError
import com.amazon.mp3.playback.PlaybackListener
import com.amazon.mp3.playback.start.StartPlaybackUtil
import com.amazon.mp3.prime.TrackRequester
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.prime.cta.PrimeCollectionTask.Task
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.util.Clock
import com.amazon.music.metrics.mts.event.types.PlaybackPageType

class TracksPlaybackHelper(
    private val context: Context,
    private val playbackMode: Task = Task.PLAYBACK_FULLSCREEN,
    private val playbackPageType: PlaybackPageType,
    private val controlSource: ControlSource = ControlSource.APP_UI,
    private val playbackListener: PlaybackListener? = null,
    private val isUserInitiated: Boolean = true
) {
    /**
     * True only when the mode is PLAYBACK_SHUFFLE; the default fullscreen mode gives false.
     */
    val shuffle: Boolean = Task.PLAYBACK_SHUFFLE == playbackMode

    companion object {
        private val TAG = TracksPlaybackHelper::class.java.simpleName
        /**
         * Evaluated once, when the companion is first initialized, so it is 5 or 50 according to
         * the casting state at that moment rather than at each use.
         */
        val maxQueueSize: Int = if (CastingUtil.isCastingToAlexa()) 5 else 50
    }

    @WorkerThread
    fun loadPlayback(
        tracks: List<PrimeTrack>,
        startingPosition: Int = 0,
        queueTitle: String? = null
    ) {
        // Runs the loader synchronously on this thread; when it yields null, nothing is started
        // and the listener is not told.
        val songsCollection = SongsCollection(tracks)
        val result = PrimeBrowseSongsPlaybackLoader(
            context,
            songsCollection
        ).loadInBackground()

        result?.also {
            startPlayback(it, queueTitle, startingPosition)
        }
    }

    @WorkerThread
    fun loadPlayback(asin: String): Int {
        return try {
            // Returns 1 when a single-track queue titled with the track's title was started, and 3
            // when the track could not be resolved or any step threw.
            val track = loadTrack(asin)
            if (track != null) {
                startPlayback(listOf(track), track.title)
                1
            } else {
                3
            }
        } catch (e: Exception) {
            Log.error(TAG, "Fail to execute play task", e)
            3
        }
    }

    @WorkerThread
    fun loadPlayback(trackAsinList: List<String>): Result<List<MusicTrack>> {
        return try {
            val musicTracks = mutableListOf<MusicTrack>()
            // ASINs are resolved in order, so the list keeps input order; an ASIN that fails to
            // resolve is left out and does not fail the whole result.
            trackAsinList.forEach { asin ->
                val track = loadTrack(asin)
                track?.let { musicTracks.add(it) } ?: Throwable("Error fetching track for ASIN $asin")
            }
            Result.success(musicTracks)
        } catch (ex: java.lang.Exception) {
            Result.failure(ex)
        }
    }

    @VisibleForTesting
    fun loadTrack(
        asin: String,
        trackRequester: TrackRequester = TrackRequester(context),
        querySongByAsin: QuerySongByAsin = QuerySongByAsin(context)
    ): MusicTrack? {
        // Both lookups run even when the first fails, so a listener can receive two failure
        // callbacks for one ASIN; a track is returned only when both succeed.
        val track = trackRequester.getTrackFromAsin(asin)
        if (track == null) {
            playbackListener?.onPlaybackFailure(
                PlaybackError.SERVICE_REQUEST_ERROR, null
            )
        }

        val trackUri = querySongByAsin.findCollectionUriByAsin(asin)
        if (trackUri == null) {
            playbackListener?.onPlaybackFailure(
                PlaybackError.DATABASE_NO_CONTENT, null
            )
        }

        if (track != null && trackUri != null) {
            return track
        } else {
            Log.error(TAG, "error on fetching track with asin $asin")
            return null
        }
    }

    fun startPlayback(
        result: List<MusicTrack>,
        queueTitle: String? = null,
        startingPosition: Int = 0,
    ) {
        // Indexing throws when startingPosition is outside the list, an empty list included, so
        // callers must pass a valid position.
        val sourceUri = MediaProvider.PrimeBrowseTracksCollection.FirstTrack.getContentUri(
            MediaProvider.PrimeBrowseTracksCollection.ContentSource.RECOMMENDED,
            result[startingPosition].asin
        )
        StartPlaybackUtil.startMusicTracksPlayback(
            context,
            sourceUri,
            queueTitle,
            result,
            startingPosition,
            shuffle,
            playbackMode == Task.PLAYBACK_FULLSCREEN,
            playbackPageType,
            true,
            controlSource,
            playbackListener = playbackListener,
            isUserInitiated = isUserInitiated,
            noOpCloudQueueClientHandler = object : NoOpCloudQueueClientHandler {
                // Invoked when the cloud queue does not handle playback; Clock.now() is read when
                // this callback runs, not when startPlayback was called.
                override fun handlePlayback() {
                    TracksLoadedHelper(
                        context,
                        startingPosition,
                        shuffle,
                        Clock.now(),
                        playbackMode,
                        playbackPageType,
                    ).onLoadedFinishedHelper(result)
                }
            }
        )
    }
}
