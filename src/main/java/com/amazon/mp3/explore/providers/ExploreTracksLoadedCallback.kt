/*
 * Loader callback that turns a list of browsed tracks into MusicTracks and starts playback at the
 * selected position. onCreateLoader wraps the track list as a SongsCollection for
 * PrimeBrowseSongsPlaybackLoader. onLoadFinished stops the loader, builds the selected track's
 * content URI and hands the whole result to StartPlaybackUtil. If playback is routed to the no-op
 * cloud queue handler, the legacy path builds an ExplorerOnUriReadyCallback that queues tracks one
 * at a time, capped at maxQueueSize.
 */
package com.amazon.mp3.explore.providers

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.amazon.mp3.casting.CastingUtil
import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler
import com.amazon.mp3.library.fragment.PrimeBrowseSongsPlaybackLoader
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation
import com.amazon.mp3.playback.start.StartPlaybackUtil
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.util.ThreadUtils
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import java.util.Random

class ExploreTracksLoadedCallback (private val context: Context,
                                   val tracks: List<PrimeTrack>,
                                   val listPosition: Int,
                                   private val playbackPageType: PlaybackPageType,
                                   private val startTime: Long)
    : LoaderManager.LoaderCallbacks<List<MusicTrack>> {
    private var queueTitle: String? = null
    private var playbackMode = PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN
    private val random = Random()

    /**
     * Evaluated once at construction from playbackMode's value at that moment.
     */
    private val shuffle = if (PrimeCollectionTask.Task.PLAYBACK_SHUFFLE == playbackMode) true else false;

    override fun onCreateLoader(i: Int, bundle: Bundle?): Loader<List<MusicTrack>> {
        var trackCollection = object : PrimeBrowseSongsPlaybackLoader.SongsCollection {
            override fun getCount(): Int {
                return tracks.size
            }

            override fun getItem(position: Int): PrimeTrack? {
                // getOrNull returns null for positions outside the list instead of throwing.
                return tracks.getOrNull(position)
            }
        }
        return PrimeBrowseSongsPlaybackLoader(context, trackCollection)
    }

    @SuppressLint("CheckResult")
    override fun onLoadFinished(loader: Loader<List<MusicTrack>>, result: List<MusicTrack>?) {
        // Stopping is posted to the main thread, so it runs after this callback has used the
        // result below.
        destroyLoader(loader)

        // A null result ends here without starting any playback.
        if (result == null) return

        val firstSelectedTrackUri = MediaProvider.PrimeBrowseTracksCollection.FirstTrack.getContentUri(
            MediaProvider.PrimeBrowseTracksCollection.ContentSource.RECOMMENDED,
            result.get(listPosition).asin)

        StartPlaybackUtil.startMusicTracksPlayback(
            context,
            firstSelectedTrackUri,
            queueTitle ?: "",
            result,
            listPosition,
            false,
            playbackMode == PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN,
            playbackPageType,
            false,
            ControlSource.APP_UI,
            null,
            isUserInitiated = true,
            noOpCloudQueueClientHandler = object : NoOpCloudQueueClientHandler {
                override fun handlePlayback() {
                    // Runs only when StartPlaybackUtil invokes the handler's fallback, not on the
                    // normal playback path.
                    onLoadedFinishedLegacy(result)
                }
            })
    }

    private fun destroyLoader(loader: Loader<List<MusicTrack>>?){
        loader ?: return
        ThreadUtils.postOnMainThread { loader.stopLoading() }
    }

    private fun onLoadedFinishedLegacy(result: List<MusicTrack>) {
        val metricInformation = PlaybackMetricInformation(DirectedPlayStatus.DIRECTED, playbackPageType)
        // With shuffle, the start is a random index in 0 until result.size. nextInt requires a
        // non-empty result.
        val listPosition = if (shuffle) random.nextInt(result.size) else listPosition

        ExplorerOnUriReadyCallback(
            result,
            result.size.coerceAtMost(maxQueueSize),
            listPosition,
            playbackPageType,
            startTime,
            context,
            playbackMode,
            metricInformation,
            shuffle
        ).onAlbumUriReady(null)
    }

    /**
     * No loader data is held here, so there is nothing to release on reset.
     */
    override fun onLoaderReset(listLoader: Loader<List<MusicTrack>>) {}

    companion object {
        private val TAG = ExploreTracksLoadedCallback::class.java.simpleName

        /**
         * Read on every access, so the cap follows the casting state at the time of the call.
         */
        val maxQueueSize: Int get() = if (CastingUtil.isCastingToAlexa()) 5 else 50
    }
}
