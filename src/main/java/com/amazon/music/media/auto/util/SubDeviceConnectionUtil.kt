package com.amazon.music.media.auto.util

/**
 * Reports a car client connecting to or leaving the app; the app supplies the implementation.
 */
interface SubDeviceConnectionUtil {
    /**
     * @param stopCasting whether this client takes playback back from a cast device.
     */
    fun sendSubDeviceConnectedEvent(subDeviceType: String, stopCasting: Boolean = false)

    fun sendSubDeviceDisconnectedEvent(subDeviceType: String)
}
