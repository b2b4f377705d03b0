package com.amazon.mp3.explore.providers

import android.content.Context
import com.amazon.mp3.voice.wakeword.WakeWordHelper
import com.amazon.music.explore.providers.WakeWordProvider

/**
 * Pauses wake word detection while explore plays its own audio; the next activity resume restores
 * it when the customer's setting allows.
 */
class ExploreWakeWordProvider(private val context: Context) : WakeWordProvider {
    override fun pauseWakeWordDetection() {
        WakeWordHelper.overrideOrRestoreWakeWordDetection(context, true)
    }
}
