/*
 * Wraps an ExoPlayer instance behind VideoPlayerV2 and translates its listener callbacks into
 * PlayerEvents for every registered PlayerEventObserver. Playback-state changes drive two timers:
 * a single-thread scheduler that raises BUFFERING only when loading outlasts a delay, and a
 * handler runnable that reports the position on a fixed interval while playback runs. Both timers
 * notify observers on the handler's thread. resetPlayer clears observers, releases the player and
 * stops position ticks. While the player is null, pause, play and setVolume do nothing and the
 * progress and duration queries return 0.0.
 */
package com.amazon.mp3.video.stories.player

import android.content.Context
import android.os.Handler
import com.amazon.mp3.video.stories.PlayerEvents
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.video.VideoSize
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import org.slf4j.LoggerFactory

/**
 * Wrapper class to contain the ExoPlayer implementation
 * @param context context
 */
internal class VideoPlayerV2Impl(
    private val context: Context,
    bandwidthMeter: BandwidthMeter,
    private val playerType: VideoPlayerType = VideoPlayerType.EXOPLAYER
) : VideoPlayerV2, Player.Listener {

    /**
     * Last playback state seen by onPlayerStateChanged; starting at -1, which matches no
     * Player.STATE_* value, makes the first READY always announce PLAYER_READY.
     */
    private var playerState: Int = -1

    /**
     * Set to null when resetPlayer releases it; each use is null-checked, so calls made without a
     * player do nothing.
     */
    private var exoPlayer: SimpleExoPlayer? = null

    /**
     * Duration recorded on the last position tick; reset to 0 by resetPlayer.
     */
    private var playbackDurationExoPlayer: Long = 0L

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates this object; position ticks and the buffering notice both run there.
     */
    private val handler = Handler()

    /**
     * Times the delayed BUFFERING notice on its own thread; the notice is posted to the handler.
     */
    private val executorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * A single reused instance, so removeCallbacks(positionRunnable) can cancel whichever tick is
     * queued.
     */
    private val positionRunnable = PositionRunnable()

    /**
     * Pending BUFFERING notice; non-null means one is scheduled, and setting it back to null is
     * what keeps an already posted notice from firing.
     */
    private var contentLoadingFuture: ScheduledFuture<*>? = null

    //Observable player events
    private var eventObservers: MutableList<PlayerEventObserver> = mutableListOf()

    /**
     * The bandwidth meter is cast to TransferListener so it receives transfer events from each
     * HTTP data source; a meter that is not a TransferListener makes construction throw
     * ClassCastException.
     */
    private    var dataSourceFactory: DefaultHttpDataSource.Factory = DefaultHttpDataSource.Factory().setUserAgent("Amazon Music").setTransferListener(bandwidthMeter as TransferListener)
    /**
     * Pause the video playback
     */
    override fun pause() {
        when (playerType) {
            VideoPlayerType.EXOPLAYER -> {
                exoPlayer?.let {
                    it.playWhenReady = false
                }
            }
        }
    }

    /**
     * Play the video
     */
    override fun play() {
        when (playerType) {
            VideoPlayerType.EXOPLAYER -> {
                exoPlayer?.let {
                    it.playWhenReady = true
                }
            }
        }
    }

    /**
     * Set the volume of the video (ranges from 0 to 1)
     * @param volume Player's volume, 1 = 100%, 0 = 0%
     */
    override fun setVolume(volume: Float) {
        when (playerType) {
            VideoPlayerType.EXOPLAYER -> {
                exoPlayer?.let {
                    it.volume = volume
                }
            }
        }
    }

    /**
     * Responsible for removing all player observers
     */
    fun removeAllObservers() {
        eventObservers.clear()
    }

    /**
     * @return exoPlayer current playback position
     */
    override fun getPlaybackProgress(): Double {
        // Being an expression, this when must cover every VideoPlayerType, so a new type needs a
        // branch here; it yields ExoPlayer's position in milliseconds, or 0.0 without a player.
        return when (playerType) {
            VideoPlayerType.EXOPLAYER -> {
                val progress = exoPlayer?.let {
                    it.currentPosition.toDouble()
                } ?: 0.0
                progress
            }
        }
    }

    /**
     * @return Gets the total Playback Duration
     */
    override fun getPlaybackDuration(): Double {
        return when (playerType) {
            VideoPlayerType.EXOPLAYER -> {
                exoPlayer?.duration?.toDouble() ?: 0.0
            }
        }
    }

    override fun resetPlayer() {
        // Observers are cleared first, so no event raised during or after the release reaches
        // them; a BUFFERING notice still pending then walks an empty list.
        removeAllObservers()

        when (playerType) {
            VideoPlayerType.EXOPLAYER -> {
                exoPlayer?.let {
                    it.release()
                    exoPlayer = null
                }
            }
        }
        playbackDurationExoPlayer = 0L
        // Without this a queued tick would run once more, then find exoPlayer null and stop
        // without reposting.
        handler.removeCallbacks(positionRunnable)
    }

    override fun getCurrentPlayerState(): Int {
        return playerState
    }

    override fun onTracksChanged(tracks: Tracks) {
        when (playerType) {
            VideoPlayerType.EXOPLAYER -> {
                exoPlayer?.let {
                    for (eventObserver in eventObservers) {
                        // The duration travels as the single info value, so observers read it from
                        // info[0].
                        eventObserver.handlePlayerEvent(
                            PlayerEvents.TRACK_CHANGED,
                            it.duration.toDouble()
                        )
                    }
                }
            }
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onPlayerStateChanged(playReady: Boolean, playbackState: Int) {
        when (playbackState) {
            /**
             * Buffering
             */
            Player.STATE_BUFFERING, Player.STATE_IDLE -> {
                // A second BUFFERING or IDLE while a notice is pending does not restart the delay:
                // BUFFERING at 0 ms and again at 600 ms still fires the notice at about 1000 ms.
                if (contentLoadingFuture == null) {
                    contentLoadingFuture = executorService.schedule(
                        Runnable {
                            // The scheduler thread only times the delay; the observers are called
                            // on the handler thread.
                            handler.post {
                                // Re-checked on the handler thread because READY may null the
                                // field after the scheduler fired but before this ran, in which
                                // case no BUFFERING is sent.
                                if (contentLoadingFuture != null) {
                                    for (eventObserver in eventObservers) {
                                        eventObserver.handlePlayerEvent(PlayerEvents.BUFFERING)
                                    }
                                    contentLoadingFuture = null
                                }
                            }
                        }, BUFFERING_DELAY, TimeUnit.MILLISECONDS
                    )
                }
            }

            Player.STATE_READY -> {
                // Reaching READY within the delay cancels the notice: BUFFERING at 0 ms then READY
                // at 400 ms sends no BUFFERING at all.
                if (contentLoadingFuture != null) {
                    contentLoadingFuture?.cancel(true)
                    contentLoadingFuture = null
                }
                // Only a transition into READY sends PLAYER_READY; a repeated READY, such as when
                // only playReady changes, does not.
                if (playerState != Player.STATE_READY) {
                    for (eventObserver in eventObservers) {
                        eventObserver.handlePlayerEvent(PlayerEvents.PLAYER_READY)
                    }
                }
                playerState = playbackState
                // While playing, position ticks start and PLAYBACK_STARTED is sent; the early
                // return skips the removeCallbacks below, which would cancel the tick just posted.
                if (playReady) {
                    handler.postDelayed(positionRunnable, PROGRESS_UPDATE_INTERVAL)
                    for (eventObserver in eventObservers) {
                        eventObserver.handlePlayerEvent(PlayerEvents.PLAYBACK_STARTED)
                    }
                    return
                }
            }

            Player.STATE_ENDED -> {
                for (eventObserver in eventObservers) {
                    eventObserver.handlePlayerEvent(PlayerEvents.PLAYBACK_ENDED)
                }
            }
        }
        // Every other path, including READY while paused, records the state and stops position
        // ticks.
        playerState = playbackState
        handler.removeCallbacks(positionRunnable)
    }

    /**
     * Runs on the handler every PROGRESS_UPDATE_INTERVAL: records the duration, sends each
     * observer the current position in whole milliseconds, then reposts itself. At 200 ms that is
     * five updates a second; once exoPlayer is null it neither reports nor reposts, which ends the
     * loop.
     */
    private inner class PositionRunnable : Runnable {
        override fun run() {
            when (playerType) {
                VideoPlayerType.EXOPLAYER -> {
                    exoPlayer?.let {
                        playbackDurationExoPlayer = it.duration

                        eventObservers.forEach { eventObserver ->
                            eventObserver.handlePlaybackPositionChanged(
                                exoPlayer?.currentPosition?.toInt() ?: 0
                            )
                        }

                        handler.postDelayed(
                            this,
                            PROGRESS_UPDATE_INTERVAL
                        )
                    }
                }
            }
        }

    }


    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onPlayerError(error: PlaybackException) {
        LOG.error("Error playing video", error)
        error?.run {
            for (eventObserver in eventObservers) {
                eventObserver.handlePlayerError(error)
            }
        }
        // An error stops position ticks; they resume only through a later READY with playReady
        // true.
        handler.removeCallbacks(positionRunnable)
    }

    override fun onPositionDiscontinuity(reason: Int) {}

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

    override fun onRenderedFirstFrame() { }

    /**
     * Size fields are forwarded unchanged; applying rotation and pixel aspect is left to each
     * observer.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        for (eventObserver in eventObservers) {
            eventObserver.handleViewSizeChanged(
                videoSize.width,
                videoSize.height,
                videoSize.unappliedRotationDegrees,
                videoSize.pixelWidthHeightRatio
            )
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger("VideoPlayerV2")

        /**
         * Milliseconds that loading must last before BUFFERING is sent; shorter stalls stay
         * silent.
         */
        private const val BUFFERING_DELAY = 1000L
        /**
         * Milliseconds between position reports.
         */
        private const val PROGRESS_UPDATE_INTERVAL = 200L
    }
}
