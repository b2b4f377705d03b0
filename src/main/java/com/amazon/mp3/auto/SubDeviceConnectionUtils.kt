/*
 * Keeps SubDeviceTypeProvider's list of connected types in step with connect and disconnect
 * reports, and forwards each report to playback's metrics sender. A name that matches no
 * SubDeviceType is still reported but leaves the list unchanged. A metrics failure is logged and
 * swallowed, so a list change already made stays.
 */
package com.amazon.mp3.auto

import com.amazon.mp3.util.Log
import com.amazon.music.media.auto.provider.SubDeviceType
import com.amazon.music.media.auto.provider.SubDeviceTypeProvider
import com.amazon.music.media.auto.util.SubDeviceConnectionUtil
import com.amazon.music.media.playback.Playback

/**
 * Reports sub-devices (car mode, a car's Bluetooth, Android Auto, ...) coming and going: keeps
 * SubDeviceTypeProvider's list of connected types current and sends the connection metrics.
 */
object SubDeviceConnectionUtils : SubDeviceConnectionUtil {
    private val TAG = SubDeviceConnectionUtils::class.java.simpleName

    override fun sendSubDeviceConnectedEvent(subDeviceType: String, isLocalSubDeviceGroup: Boolean) {
        // A type is added only when absent, so repeated connects of the same type keep one entry.
        toSubDeviceType(subDeviceType)?.let { type ->
            if (type !in SubDeviceTypeProvider.subDeviceTypes) {
                SubDeviceTypeProvider.initializeSubDeviceType(type)
            }
        }
        try {
            Playback.getInstance().playbackConfig.mtsMetricsSender
                ?.sendSubDeviceConnectedEvent(subDeviceType, isLocalSubDeviceGroup)
        } catch (e: Exception) {
            Log.error(TAG, "Unable to send sub-device connected event for $subDeviceType", e)
        }
    }

    override fun sendSubDeviceDisconnectedEvent(subDeviceType: String) {
        val type = toSubDeviceType(subDeviceType)
        if (type != null) {
            // removeAll removes every copy of the type, not only the first.
            SubDeviceTypeProvider.subDeviceTypes.removeAll(listOf(type))
        }
        try {
            // The flag is true only for a recognised type found in the stop-casting list;
            // unrecognised names always send false.
            Playback.getInstance().playbackConfig.mtsMetricsSender?.sendSubDeviceDisconnectedEvent(
                subDeviceType, type != null && type in SubDeviceTypeProvider.stopCastingSubDeviceList
            )
        } catch (e: Exception) {
            Log.error(TAG, "Unable to send sub-device disconnected event for $subDeviceType", e)
        }
    }

    /**
     * Matches the enum constant name exactly, including case, so a differently cased name gives
     * null.
     */
    private fun toSubDeviceType(name: String): SubDeviceType? =
        SubDeviceType.values().firstOrNull { it.name == name }
}
