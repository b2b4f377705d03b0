package com.amazon.music.platform.aom.onboarding.provider

/**
 * Whether the customer has accepted Alexa's terms of use.
 */
interface TOUSettingProvider {
    fun isTOUAccepted(): Boolean

    fun markTOUAccepted()
}
