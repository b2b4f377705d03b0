/*
 * Exposes device details as strings; deviceTypeId is the one nullable function, and userAgent is a
 * property rather than a call.
 */
package com.amazon.music.skyfire.core.network

/**
 * Device details sent as headers with skill requests.
 */
interface DeviceInfo {
    fun manufacturer(): String

    fun model(): String

    fun locale(): String

    fun screenWidth(): String

    fun screenHeight(): String

    fun screenScale(): String

    fun id(): String

    fun deviceTypeId(): String?

    fun timeZone(): String

    val userAgent: String

    fun family(): String
}
