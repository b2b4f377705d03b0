/*
 * Groups three required identifier strings for one device: its id, its type and its central type.
 */
package com.amazon.music.platform.data

data class DeviceIdentity(
    val deviceId: String,
    val deviceTypeId: String,
    val centralDeviceTypeId: String
)
