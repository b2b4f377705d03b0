package com.amazon.music.platform.providers

/**
 * Gives haptic feedback of the given kind.
 */
interface HapticsProvider : InterfaceProvider {
    fun triggerHaptics(hapticsType: HapticsType)
}
