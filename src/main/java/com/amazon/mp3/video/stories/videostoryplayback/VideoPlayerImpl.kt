/*
 * Wraps an ExoPlayer behind the VideoPlayer interface and plays DASH streams loaded through an
 * HTTP data source, whose bandwidth meter adds bitrate samples to TransferSpeedManager while
 * isBuffering is true. The class listens to its own player and turns state changes into
 * VideoPlayer.Callback calls posted on a Handler. While playback runs it reposts a runnable every
 * 200 ms to report the queue index and position. setContentView only takes effect while a player
 * exists. shutdown releases the player and executor, and the next prepareQueueItem rebuilds both.
 */
package com.amazon.mp3.video.stories.videostoryplayback

import android.content.Context
import android.graphics.Matrix
import android.net.Uri
import android.os.Handler
import android.view.TextureView

import com.amazon.mp3.video.stories.TransferSpeed
import com.amazon.mp3.video.stories.TransferSpeedManager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.video.VideoSize

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import org.slf4j.LoggerFactory

/**
 * @brief Implementation of ExoPlayer videoPlayer
 */

class VideoPlayerImpl(private val context: Context) :
    Player.Listener,
    VideoPlayer {

    /**
     * Sent as the User-Agent on every request made through dataSourceFactory.
     */
    private val USER_AGENT = "Sample Player"
    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * Non-null while an onContentLoading notice is scheduled, so repeated buffering or idle states
     * never schedule a second one.
     */
    private var contentLoadingFuture: ScheduledFuture<out Any>? = null
    private var callback: VideoPlayer.Callback? = null
    private var transferSpeedManager: TransferSpeedManager
    /**
     * Starts at -1, which matches no Player state, so the first STATE_READY always triggers
     * onContentReady.
     */
    private var playerState = -1
    private var textureView: TextureView? = null
    private val positionRunnable: PositionRunnable = PositionRunnable()
    /**
     * Makes onPlaybackFinished fire once per ending; reaching STATE_READY again resets it.
     */
    private var isPlaybackFinished = false
    private var dataSourceFactory: DefaultHttpDataSource.Factory
    private var executorService = Executors.newSingleThreadScheduledExecutor()
    private val handler = Handler()
    /**
     * Index given to the latest prepareQueueItem, echoed in every position callback.
     */
    private var queuePosition:Int = 0
    var duration = 0
    /**
     * Only the bandwidth listener reads this, and nothing in this class sets it, so samples are
     * recorded until outside code sets it false.
     */
    var isBuffering = true

    /**
     * Keeps rescheduling itself every 200 ms until exoPlayer is null or handler.removeCallbacks
     * drops it.
     */
    private inner class PositionRunnable : Runnable {
        override fun run() {
            if (exoPlayer != null) {
                if (callback != null) callback!!.onPlaybackPositionChanged(queuePosition,exoPlayer?.currentPosition ?: 0L)
                handler.postDelayed(this, 200)
            }
        }
    }

    init {
        transferSpeedManager = TransferSpeedManager.get(context, this)
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        // Each transfer sample records its bitrate with the wall-clock time; the Handler()
        // delivers these events on the constructing thread's Looper.
        bandwidthMeter.addEventListener(
            Handler()
        ) { elapsedMs: Int, bytes: Long, bitrate: Long ->
            if (isBuffering) {
                transferSpeedManager.transferSpeeds.add(
                    TransferSpeed(
                        bitrate,
                        System.currentTimeMillis()
                    )
                )
            }
        }
        // The same factory loads both manifests and chunks, so all media traffic feeds the meter.
        dataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(USER_AGENT).setTransferListener(bandwidthMeter)
        // Creating the player here lets setContentView attach a view before the first
        // prepareQueueItem.
        initializeExoPlayer()
    }

    override fun setCallback(callback: VideoPlayer.Callback) {
        this.callback = callback
    }

    override fun removeCallback() {
        callback = null
    }

    override fun onTracksChanged(tracks: Tracks) {
        if (exoPlayer != null) {
            // Player duration in ms, narrowed to Int.
            duration = exoPlayer!!.duration.toInt()
        }
    }

    /**
     * Any path that does not return early (ended, buffering, idle, paused-ready, or another state)
     * reaches removeCallbacks and stops position updates.
     */
    override fun onPlayerStateChanged(isPlayReady: Boolean, playbackState: Int) {
        when(playbackState) {
            Player.STATE_ENDED -> {
                if (!isPlaybackFinished) {
                    handler.post{callback?.onPlaybackFinished()}
                    isPlaybackFinished = true
                }
                playerState = playbackState
            }

            Player.STATE_BUFFERING, Player.STATE_IDLE -> {
                // Debounces the loading notice: if the player reaches READY within 1000 ms, for
                // example after 400 ms of buffering, the future is cancelled and onContentLoading
                // never fires.
                if (contentLoadingFuture == null) {
                    contentLoadingFuture = executorService.schedule({
                        // The task runs on the executor thread, so it hops to the handler before
                        // calling back and clearing the field.
                        handler.post{
                            callback?.onContentLoading()
                            contentLoadingFuture = null
                        }
                    }, 1000L, TimeUnit.MILLISECONDS)
                }

                playerState = playbackState
            }

            Player.STATE_READY -> {
                isPlaybackFinished = false

                if (contentLoadingFuture != null) {
                    contentLoadingFuture!!.cancel(true)
                    contentLoadingFuture = null
                }

                // Fires only on entry into READY; toggling playWhenReady while already READY does
                // not repeat it.
                if (playerState != Player.STATE_READY) { handler.post{callback?.onContentReady()} }
                playerState = playbackState

                // isPlayReady is playWhenReady, so READY while paused falls through and stops
                // position updates.
                if (isPlayReady) {
                    handler.postDelayed(positionRunnable, 200)
                    handler.post {callback?.onPlaybackStarted()}
                    // Keep position updates running while playing
                    return
                }
            }
        }

        handler.removeCallbacks(positionRunnable)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Rescales only when a TextureView was attached through setContentView.
        textureView?.let { zoomToFit(videoSize.width.toFloat(), videoSize.height.toFloat(), it) }
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onRenderedFirstFrame() {
    }

    override fun onPlayerError(e: PlaybackException) {
        logger.error("Error playing video", e)
        // Unlike the other callbacks, this one is called directly rather than posted to the
        // handler.
        if (callback != null) callback!!.onPlayerError(e)
        handler.removeCallbacks(positionRunnable)
    }

    /**
     * Once exoPlayer is null, a pending PositionRunnable stops rescheduling itself.
     */
    fun shutdown() {
        if (exoPlayer != null) {
            exoPlayer!!.release()
            exoPlayer = null
        }
        executorService.shutdown()
    }
    override fun play() {
        if (exoPlayer != null) {
            // Only requests playback; the actual start is reported through onPlayerStateChanged
            // when READY arrives.
            exoPlayer!!.playWhenReady = true
        }
    }

    override fun pause() {
        if (exoPlayer != null) {
            exoPlayer!!.playWhenReady = false
        }
    }

    override fun toggleMute(mute: Boolean) {
        if (mute) {
            exoPlayer?.volume = 0f
        } else {
            exoPlayer?.volume = 1f
        }
    }

    /**
     * Replaces the current media source; the URI is loaded as a DASH manifest.
     */
    override fun prepareQueueItem(queuePosition: Int, uri: String) {
        initializeExoPlayer()
        this.queuePosition = queuePosition

        val mp4VideoUri: Uri = Uri.parse(uri)
        val mediaSource = DashMediaSource.Factory(
            DefaultDashChunkSource.Factory(dataSourceFactory),
            dataSourceFactory
        ).createMediaSource(MediaItem.fromUri(mp4VideoUri))
        exoPlayer?.setMediaSource(mediaSource)
        exoPlayer?.prepare()
    }

    override fun seekPosition(seekPos: Int) {
        exoPlayer?.seekTo(seekPos.toLong())
    }

    /**
     * Arguments of other types are ignored, and the view is stored only when a player exists,
     * because the also block sits inside the safe call.
     */
    override fun <T> setContentView(contentView: T) {
        if (contentView is TextureView) {
            exoPlayer?.setVideoTextureView(contentView.also { textureView = it })
        }
    }

    /**
     * @return true if currently playing.
     */
    fun isPlaying() = exoPlayer?.playWhenReady ?: false

    /**
     * @brief Creates the player if it does not exist yet.

     * @return Player instance.
     */
    private fun initializeExoPlayer(): SimpleExoPlayer? {
        if (exoPlayer == null) {
            // A shut-down executor rejects new tasks, so it is replaced before the rebuilt player
            // can schedule loading notices.
            if (executorService.isShutdown) executorService = Executors.newSingleThreadScheduledExecutor()
            // Buffers between 15 s and 30 s, starts playback after 625 ms of media and resumes
            // after 5 s following a rebuffer.
            val loadControl = DefaultLoadControl.Builder()
                .setAllocator(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                .setBufferDurationsMs(15000, 30000, 625, 5000)
                .build()

            // 1. Create exoPlayer
            exoPlayer = SimpleExoPlayer.Builder(context)
                .setTrackSelector(DefaultTrackSelector(context))
                .setLoadControl(loadControl)
                .build()

            // 2. Listener for rendered first frame
            (exoPlayer as SimpleExoPlayer).addListener(this)
        }

        return exoPlayer
    }

    /**
     * A TextureView stretches video to fill its bounds, so one axis is scaled back up to restore
     * the aspect ratio and crop the overflow, with the pivot at the top-left. Example: a 1080x1920
     * view (0.5625) showing 1920x1080 video (1.778) gives scaleX = 1.778 / 0.5625 ≈ 3.16 and
     * scaleY = 1. The view must already be laid out with a non-zero size.
     */
    private fun zoomToFit(videoWidth: Float, videoHeight: Float, textureView: TextureView) {
        val viewAspectRatio: Float = textureView.width.toFloat()  / textureView.height.toFloat()
        val aspect: Float = videoWidth / videoHeight

        var scaleX = 1f
        var scaleY = 1f
        if (viewAspectRatio > aspect) {
            scaleY = viewAspectRatio / aspect
        } else if (aspect > viewAspectRatio) {
            scaleX = aspect / viewAspectRatio
        }

        val matrix = Matrix()
        matrix.setScale(scaleX, scaleY, 0f, 0f)
        textureView.setTransform(matrix)
    }

    companion object {
        /**
         * Logger used only to report playback errors.
         */
        private val logger = LoggerFactory.getLogger("VideoPlayer")
    }
}
