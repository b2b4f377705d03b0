/*
 * Gives JavaScript "PlayQueue".getCurrentIndex, read from the playback controller for the app UI
 * control source.
 */
package com.amazon.mp3.reactnative.modules

import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.music.media.playback.ControlSource
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * Registers [PlayQueueModule]: the play queue.
 */
object PlayQueuePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> =
        listOf(PlayQueueModule(reactContext))
}

class PlayQueueModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "PlayQueue"

    /**
     * The controller is looked up on first use, tagged with APP_UI as the source of control.
     */
    private val playbackController by lazy { PlaybackControllerProvider.getController(ControlSource.APP_UI) }

    /** Resolves with the index of the current item in the play queue. */
    @ReactMethod
    fun getCurrentIndex(promise: Promise) {
        // The index is resolved as the controller reports it, with no check for an empty queue.
        promise.resolve(playbackController.currentIndex)
    }
}
