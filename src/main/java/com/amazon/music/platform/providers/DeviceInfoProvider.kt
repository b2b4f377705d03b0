package com.amazon.music.platform.providers

import com.amazon.music.platform.data.DeviceIdentity

/**
 * Facts about the device the app runs on.
 */
interface DeviceInfoProvider : InterfaceProvider {
    fun getOsVersion(): String

    fun getManufacturer(): String

    fun getModel(): String

    fun getUserAgent(): String

    fun getDeviceIdentity(): DeviceIdentity

    fun getLocales(): List<String>

    fun getTimeZone(): String

    /** In physical pixels. */
    fun getScreenWidth(): Int

    fun getScreenHeight(): Int

    fun getScreenDensity(): Float
}
