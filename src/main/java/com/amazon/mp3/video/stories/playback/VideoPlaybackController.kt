/*
 * Drives one video player for video stories and relays its callbacks. Callers set a strategy
 * first, which fixes the volume and empties the queue, and then prepare loads items and a start
 * index into the queue. Player events and errors go on to the PlayerStateObserver list as playback
 * states or failure text. Audio focus callbacks pause or resume the player, and clearPlayback
 * resets everything and releases focus.
 */
package com.amazon.mp3.video.stories.playback

import MelviVo.v1_0.PlaybackState

import android.content.Context

import androidx.annotation.MainThread

import com.amazon.mp3.video.stories.PlayerEvents
import com.amazon.mp3.video.stories.TransferSpeedManagerV2
import com.amazon.mp3.video.stories.player.PlayerEventObserver
import com.amazon.mp3.video.stories.player.VideoPlayerV2
import com.amazon.mp3.video.stories.storyqueue.PlayQueueController
import com.amazon.mp3.video.stories.ui.PlayerStateObserver
import com.amazon.music.media.playback.impl.AudioFocusManager
import com.google.android.exoplayer2.ExoPlaybackException

/**
 * VideoPlaybackController - Handles interactions with the video player.
 */
class VideoPlaybackController(val context: Context): PlayerEventObserver {

    companion object {
        /**
         * Once created, this instance is returned to every later call of get.
         */
        private var sInstance: VideoPlaybackController? = null

        private val TAG = VideoPlaybackController::class.java.simpleName

        /**
         * The app should only be able to create ONE instance of the Video Playback manager.
         */
        @MainThread
        operator fun get(context: Context): VideoPlaybackController {
            // The context is used only on the first call, and later calls ignore the context they
            // pass. There is no locking, so calls are expected on the main thread, as annotated.
            val instance = sInstance ?: VideoPlaybackController(context)
            sInstance = instance
            return instance
        }
    }

    /**
     * Assigned only in setPlayerStrategy, before adjustPlayerAsPerStrategy reads it.
     */
    private lateinit var playerStrategy: BasePlaybackStrategy
    private var playerObserver: List<PlayerStateObserver> = mutableListOf()
    var transferSpeedManager: TransferSpeedManagerV2 = TransferSpeedManagerV2.get(context)

    private val playQueueController: PlayQueueController = PlayQueueController()

    private val videoPlayer: VideoPlayerV2 by lazy {
        VideoPlayerV2.Builder()
            .setContext(context)
            .build()
    }

    private val audioFocusManager: AudioFocusManager by lazy { AudioFocusManager(context) }
    private val audioFocusListener = object : AudioFocusManager.Listener {
        override fun onSystemPause() {
            pause()
        }

        override fun onSystemStop() {
            pause()
        }

        override fun onSystemNormal() {
            // Calls the player directly and plays only when the player reports a state other than
            // 1.
            if (videoPlayer.getCurrentPlayerState() != 1) {
                videoPlayer.play()
            }
        }

        override fun onSystemDuck() {
            pause()
        }

        override fun onAudioFocusChanged(hasAudioFocus: Boolean) {
            pause()
        }
    }

    /**
     * The field must be set before the volume step reads it. The queue reset drops items from any
     * earlier prepare, so prepare has to follow this call.
     */
    fun setPlayerStrategy(playerStrategy: BasePlaybackStrategy) {
        this.playerStrategy = playerStrategy
        adjustPlayerAsPerStrategy()
        playQueueController.reset()
    }

    /**
     * Items are added before the position moves, so startIndex applies to the queue after the add.
     */
    fun prepare(playbackItems: List<VideoStoryPlaybackItem>, startIndex: Int) {
        playQueueController.addItems(playbackItems)
        playQueueController.updateQueuePosition(startIndex)
    }

    fun pause() {
        videoPlayer.pause()
    }

    fun clearPlayback() {
        videoPlayer.resetPlayer()
        playQueueController.reset()
        audioFocusManager.removeListener(audioFocusListener)
        audioFocusManager.abandonAudioFocus()
    }

    /**
     * STARTED and RESUMED both report PLAYING, PAUSED reports PAUSED, and ERROR reports a failure
     * with no detail. Other events and the info values are ignored.
     */
    override fun handlePlayerEvent(event: PlayerEvents, vararg info: Double) {
        when(event) {
            PlayerEvents.PLAYBACK_STARTED -> {
                for (observer: PlayerStateObserver in playerObserver) {
                    observer.onPlaybackStateChanged(PlaybackState.PLAYING)
                }
            }
            PlayerEvents.PLAYBACK_PAUSED -> {
                for (observer: PlayerStateObserver in playerObserver) {
                    observer.onPlaybackStateChanged(PlaybackState.PAUSED)
                }
            }
            PlayerEvents.PLAYBACK_RESUMED -> {
                for (observer: PlayerStateObserver in playerObserver) {
                    observer.onPlaybackStateChanged(PlaybackState.PLAYING)
                }
            }
            PlayerEvents.ERROR -> {
                for (observer: PlayerStateObserver in playerObserver) {
                    observer.onFailureEventEmitted("")
                }
            }
            else -> {
            }
        }
    }

    /**
     * Only ExoPlaybackException is reported. For example, type 2 with cause message "timeout"
     * gives "Error code 2: timeout", and a missing cause gives "Error code 2: null".
     */
    override fun handlePlayerError(exception: Exception) {
        if (exception is ExoPlaybackException) {
            val errorCodeMessage: String = "Error code " + exception.type + ": " +
                    exception.cause?.message.toString()
            for (observer: PlayerStateObserver in playerObserver) {
                observer.onFailureEventEmitted(errorCodeMessage)
            }
        }
    }

    /**
     * The position goes to the same queue call that prepare uses for startIndex.
     */
    override fun handlePlaybackPositionChanged(playbackPosition: Int) {
        this.playQueueController.updateQueuePosition(playbackPosition)
    }

    override fun handleViewSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // The controller holds no view to fit: a new video size leaves playback as it is.
    }

    /**
     * Only MutedAutoplayStrategy mutes the player; any other strategy, PlaybackStrategy included,
     * sets volume 1f.
     */
    private fun adjustPlayerAsPerStrategy() {
        if (playerStrategy is MutedAutoplayStrategy) {
            videoPlayer.setVolume(0f)
        } else {
            videoPlayer.setVolume(1f)
        }
    }
}
