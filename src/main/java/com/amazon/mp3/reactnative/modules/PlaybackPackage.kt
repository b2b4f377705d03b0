/*
 * Answers JavaScript's "Playback" call with a map of the controller's play status and the current
 * item's name and artist. The map is built anew on each call.
 */
package com.amazon.mp3.reactnative.modules

import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.music.media.playback.ControlSource
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableNativeMap

/**
 * Registers [PlaybackModule]: the state of playback.
 */
object PlaybackPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> =
        listOf(PlaybackModule(reactContext))
}

class PlaybackModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "Playback"

    /**
     * The controller is fetched on first use, with APP_UI as the control source.
     */
    private val playbackController by lazy { PlaybackControllerProvider.getController(ControlSource.APP_UI) }

    /** Resolves with the play status and the current item's name (as "title") and artist, if any. */
    @ReactMethod
    fun getPlaybackState(promise: Promise) {
        val state = WritableNativeMap()
        // The status goes out as its toString form.
        state.putString("playStatus", playbackController.playStatus.toString())
        // With no current item, the map holds only playStatus, so the page must treat title and
        // artistName as optional.
        playbackController.currentMediaItem?.let {
            // The item's name is sent under "title".
            state.putString("title", it.name)
            state.putString("artistName", it.artistName)
        }
        promise.resolve(state)
    }
}
