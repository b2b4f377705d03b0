/*
 * Wraps the terms, microphone and wake-word providers behind one object that the workflow manager
 * queries and updates; every method delegates straight to its provider, so results are never
 * cached here.
 */
package com.amazon.music.platform.aom.onboarding

import com.amazon.music.platform.aom.onboarding.provider.MicPermissionProvider
import com.amazon.music.platform.aom.onboarding.provider.TOUSettingProvider
import com.amazon.music.platform.aom.onboarding.provider.WakeWordSettingProvider

internal class OnboardingWorkflowModel(
    private val touSettingProvider : TOUSettingProvider,
    private val micPermissionProvider : MicPermissionProvider,
    private val wakeWordSettingProvider: WakeWordSettingProvider
) {
    fun isTOUAccepted() = touSettingProvider.isTOUAccepted()
    fun markTOUAccepted() = touSettingProvider.markTOUAccepted()

    fun isMicPermissionGranted() = micPermissionProvider.isMicPermissionGranted()

    fun isWakeWordUserSettingEnabled() = wakeWordSettingProvider.isWakeWordUserSettingEnabled()
    fun setWakeWordUserSetting(shouldEnable : Boolean) =
        wakeWordSettingProvider.setWakeWordUserSetting(shouldEnable)
    fun canAutoEnableWakeWord() = wakeWordSettingProvider.canAutoEnableWakeWord()
    fun markCannotAutoEnableWakeWord() = wakeWordSettingProvider.markCannotAutoEnableWakeWord()

    /**
     * Names the onboarding step by what is done: TOU means only terms are accepted, PERMISSION
     * only mic granted, COMPLETE both.
     */
    enum class State {
        NONE,
        TOU,
        PERMISSION,
        COMPLETE
    }
}
