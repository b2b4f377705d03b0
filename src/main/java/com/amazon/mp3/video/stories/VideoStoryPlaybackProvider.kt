/*
 * Lazily creates and keeps single process-wide instances of the video player and the autoplay
 * coordinator. getPlayer rebinds the callback on every call, so the last caller's callback wins.
 * The context is used only on the first call.
 */
package com.amazon.mp3.video.stories

import android.content.Context

import com.amazon.mp3.video.stories.videostoryplayback.VideoPlayer
import com.amazon.mp3.video.stories.videostoryplayback.VideoPlayerImpl

object VideoStoryPlaybackProvider {
    private lateinit var player: VideoPlayer
    private lateinit var autoplayCoordinator: VideoStoryAutoplayCoordinator

    fun getPlayer(context: Context, callback: VideoPlayer.Callback): VideoPlayer {
        if (!::player.isInitialized) {
            player = VideoPlayerImpl(context)
        }
        player.setCallback(callback)
        return player
    }

    internal fun getVideoStoryAutoPlayCoordinator(): VideoStoryAutoplayCoordinator {
        if (!::autoplayCoordinator.isInitialized) {
            autoplayCoordinator = VideoStoryAutoplayCoordinator()
        }
        return autoplayCoordinator
    }

    fun setPlayerCallback(callback: VideoPlayer.Callback) {
        // Requires getPlayer to have run first; otherwise reading the lateinit player throws
        // UninitializedPropertyAccessException.
        player.setCallback(callback)
    }
}
