package com.amazon.music.explore.providers

/**
 * The voice wake word detection, which explore pauses while it plays live audio.
 */
interface WakeWordProvider {
    fun pauseWakeWordDetection()
}
