package com.amazon.music.media.auto.provider

import com.amazon.music.media.auto.provider.SubDeviceType.*
import com.amazon.music.media.auto.util.AutoLog

import java.util.concurrent.CopyOnWriteArrayList

/**
 * This class stores the [SubDeviceType]s that have been initialized, the last one being the
 * latest known sub-device type, so that the rest of the modules can behave differently.
 *
 * We have also defined the list of the sub-device types which will result in a stop in Playback casting.
 */
object SubDeviceTypeProvider {
    /**
     * Insertion order matters: the last entry is the latest sub-device type, and repeats are kept.
     */
    val subDeviceTypes = CopyOnWriteArrayList<SubDeviceType>()

    /**
     * Sub-device types listed here make isMediaTreeSupported return false.
     */
    val unknownSubDeviceTypes = setOf(
        UNKNOWN_CLIENT_SIGNATURE,
        UNKNOWN_INVALID_CLIENT_APP,
        UNKNOWN_SYSTEM_APP,
        UNKNOWN_PACKAGE_INFO,
        UNKNOWN_PACKAGE_MANAGER,
        UNKNOWN_SYSTEM_APP_CALLING_ID,
        UNKNOWN_VALID_PACKAGE,
        ALEXA_ANDROID,
        ALEXA_FIRE_OS
    )

    /**
     * This list of sub-device types will result in stopping the Playback casting
     */
    val stopCastingSubDeviceList = setOf(
        CAR_MODE,
        CAR_BLUETOOTH,
        VOLVO_OS,
        ANDROID_AUTOMOTIVE_OS,
        ANDROID_AUTO,
        WAZE_ANDROID,
        ALEXA_AUTO
    )

    private val TAG = SubDeviceTypeProvider::class.java.simpleName

    /**
     * Records the given subdevice type as the latest one
     */
    fun initializeSubDeviceType(subDeviceType: SubDeviceType): Boolean {
        synchronized(subDeviceTypes) {
            AutoLog.debug(TAG, "Initialize subDeviceType: $subDeviceType")
            // A list always accepts the add, so this returns true even for a duplicate.
            return subDeviceTypes.add(subDeviceType)
        }
    }

    fun getLatestSubDeviceType(): SubDeviceType? {
        return try {
            synchronized(subDeviceTypes) {
                // Null when no sub-device type has been recorded yet.
                subDeviceTypes.lastOrNull()
            }
        } catch (e: Exception) {
            AutoLog.error(TAG, "Unable to get the latest subDevice type", e)
            null
        }
    }

    /**
     * The hierarchy is multi-level unless a single-level client was seen, or Android Auto was seen as well.
     */
    fun isMultiLevelMediaBrowserHierarchy(): Boolean {
        // Android Auto in the history forces multi-level even if Waze or Google Assistant was also
        // seen.
        return !isSingleLevelMediaBrowserHierarchy() || ANDROID_AUTO in subDeviceTypes
    }

    fun isSingleLevelMediaBrowserHierarchy(): Boolean {
        // Checks every recorded type, not only the latest one.
        return WAZE_ANDROID in subDeviceTypes ||
            GOOGLE_ASSISTANT in subDeviceTypes
    }

    /**
     * With nothing recorded the default is null, which is not in the set, so this returns true.
     */
    fun isMediaTreeSupported(subDeviceType: SubDeviceType? = getLatestSubDeviceType()) = subDeviceType !in unknownSubDeviceTypes

    /**
     * Clear the [subDeviceTypes] list
     */
    fun clear() {
        synchronized(subDeviceTypes) {
            // The check only keeps an empty list from logging a clear.
            if (subDeviceTypes.isNotEmpty()) {
                AutoLog.debug(TAG, "Clear subDeviceTypes")
                subDeviceTypes.clear()
            }
        }
    }
}
