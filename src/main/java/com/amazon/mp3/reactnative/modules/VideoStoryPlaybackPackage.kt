/*
 * Lets React Native create a VideoStoryPlaybackModule for each React context, with no host
 * activity given.
 */
package com.amazon.mp3.reactnative.modules

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * Registers [VideoStoryPlaybackModule].
 */
object VideoStoryPlaybackPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> =
        listOf(VideoStoryPlaybackModule(reactContext))
}
