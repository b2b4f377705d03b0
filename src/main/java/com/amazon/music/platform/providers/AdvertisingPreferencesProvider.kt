package com.amazon.music.platform.providers

/**
 * Tells whether the customer allows ads based on their behaviour.
 */
interface AdvertisingPreferencesProvider : InterfaceProvider {
    fun isBehavioralAdsEnabled(): Boolean
}
