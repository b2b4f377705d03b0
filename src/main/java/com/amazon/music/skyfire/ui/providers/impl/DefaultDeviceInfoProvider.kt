/*
 * Adapts the platform DeviceInfoProvider to the DeviceInfo interface. Most values pass straight
 * through, screen size and density are converted to strings, and the family is a fixed value.
 */
package com.amazon.music.skyfire.ui.providers.impl

import com.amazon.music.platform.providers.DeviceInfoProvider
import com.amazon.music.skyfire.core.network.DeviceInfo

/**
 * Default implementation of DeviceInfo
 * that leverages DeviceInfoProvider from Platform Layer.
 */
class DefaultDeviceInfoProvider(private val provider: DeviceInfoProvider) : DeviceInfo {

    override fun manufacturer(): String = provider.manufacturer

    override fun model(): String = provider.model

    /**
     * Only the first locale is used, and an empty locale list yields an empty string instead of
     * null.
     */
    override fun locale(): String = provider.locales.firstOrNull() ?: ""

    override fun screenWidth(): String = provider.screenWidth.toString()

    override fun screenHeight(): String = provider.screenHeight.toString()

    /**
     * screenScale reports the provider's screen density as text.
     */
    override fun screenScale(): String = provider.screenDensity.toString()

    override fun id(): String = provider.deviceIdentity.deviceId

    override fun deviceTypeId(): String = provider.deviceIdentity.deviceTypeId

    override fun timeZone(): String = provider.timeZone

    override val userAgent: String
        get() = provider.userAgent

    /**
     * Every instance reports the same family constant.
     */
    override fun family(): String = DEVICE_FAMILY

    companion object {
        private const val DEVICE_FAMILY = "MobileAndroid"
    }
}
