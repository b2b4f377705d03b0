/*
 * Plays one predefined click vibration for playback, but only when the haptics-on-playback
 * experiment capability is on and the device reports a vibrator; otherwise the call does nothing.
 */
package com.amazon.mp3.haptics

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import com.amazon.mp3.AmazonApplication

class HapticsUtil {
    companion object {
        private val TAG = HapticsUtil::class.java.simpleName
        fun hapticFeedbackOnPlayback() {
            if (AmazonApplication.getCapabilities().isHapticsOnPlaybackExperimentEnabled()) {
                val vibrator = AmazonApplication.getApplication()
                    .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // Checking hasVibrator first means vibrate is never called on hardware without a
                // vibrator.
                if (vibrator.hasVibrator()) {
                    val patternEffect =
                        VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
                    vibrator.vibrate(patternEffect)
                }
            }
        }
    }
}
