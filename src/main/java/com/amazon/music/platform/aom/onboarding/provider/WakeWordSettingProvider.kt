package com.amazon.music.platform.aom.onboarding.provider

/**
 * The customer's wake word setting, and whether onboarding may still turn it on by itself.
 */
interface WakeWordSettingProvider {
    fun isWakeWordUserSettingEnabled(): Boolean

    fun setWakeWordUserSetting(shouldEnable: Boolean)

    fun canAutoEnableWakeWord(): Boolean

    fun markCannotAutoEnableWakeWord()
}
