/*
 * Maps four JavaScript calls of "PlaybackControls" onto the playback controller, one method each.
 * Nothing is returned to the page, so it must read playback state elsewhere.
 */
package com.amazon.mp3.reactnative.modules

import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.music.media.playback.ControlSource
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * Registers [PlaybackControlsModule]: play, pause and skip.
 */
object PlaybackControlsPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> =
        listOf(PlaybackControlsModule(reactContext))
}

class PlaybackControlsModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "PlaybackControls"

    /**
     * The controller is fetched on first use, with APP_UI as the control source.
     */
    private val playbackController by lazy { PlaybackControllerProvider.getController(ControlSource.APP_UI) }

    @ReactMethod
    fun play() = playbackController.play()

    @ReactMethod
    fun pause() = playbackController.pause()

    /**
     * Skips are passed on as is; the controller decides what happens at the ends of the queue.
     */
    @ReactMethod
    fun skipNext() = playbackController.skipNext()

    @ReactMethod
    fun skipPrevious() = playbackController.skipPrevious()
}
