/*
 * Triggers playback haptic feedback only when the haptics type string equals PLAYBACK; any other
 * type does nothing.
 */
package com.amazon.mp3.platform.providers

import com.amazon.mp3.haptics.HapticsUtil
import com.amazon.music.platform.providers.HapticsProvider
import com.amazon.music.platform.providers.HapticsType

class HapticsProviderImpl : HapticsProvider {
    override fun triggerHaptics(hapticsType: HapticsType) {
        if (hapticsType.type == "PLAYBACK") {
            HapticsUtil.hapticFeedbackOnPlayback()
        }
    }
}
