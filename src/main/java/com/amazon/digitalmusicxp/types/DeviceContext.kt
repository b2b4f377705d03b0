package com.amazon.digitalmusicxp.types

/**
 * This type holds the context of a device
 * @property deviceId deviceId of the device
 * @property deviceType deviceType of the device
 */
data class DeviceContext(
    val deviceId: String,
    val deviceType: String
)
