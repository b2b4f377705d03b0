/*
 * Models a playback device by id, type and optional name, with equality over all three fields and
 * a hash built from the same fields, so equal devices hash alike.
 */
package com.amazon.music.platform.playback.data

/**
 *  @constructor Creates a PlaybackDevice with identifier,type and optional human readable name
 */
class PlaybackDevice(
    private val deviceId: String,
    private val deviceType: String,
    private val deviceName: String? = null
) {
    /**
     * The name is left out, so two devices that differ only by name print the same yet compare
     * unequal.
     */
    override fun toString(): String {
        return "PlaybackDevice(deviceId='$deviceId', deviceType='$deviceType')"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaybackDevice) return false

        if (deviceId != other.deviceId) return false
        if (deviceType != other.deviceType) return false
        if (deviceName != other.deviceName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + (deviceName?.hashCode() ?: 0)
        return result
    }
}
