/*
 * Keeps the device id and type private; equality and toString still use both.
 */
package com.amazon.digitalmusicxp.inputs

data class DeviceContextInput(
    private val deviceId: String,
    private val deviceType: String
)
