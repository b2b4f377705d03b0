/*
 * Value pair of a device's id and type, compared by both strings.
 */
package com.amazon.digitalmusicxp.types

data class DeviceIdentifier(
    val deviceId: String,
    val deviceType: String
)
