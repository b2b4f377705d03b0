/*
 * Holds a device id and a client id as a serializable value; equality and hashing use both fields,
 * so two tokens with the same device id but different client ids are unequal.
 */
package com.amazon.mp3.net.dmls

import java.io.Serializable

class DeviceToken(
    val deviceId: String,
    private val clientId: String
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceToken) return false

        if (deviceId != other.deviceId) return false
        if (clientId != other.clientId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + clientId.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeviceToken(deviceId=$deviceId, clientId=$clientId)"
    }
}
