/*
 * Pairs a device id with its device type; both are required.
 */
package com.amazon.digitalmusicxp.inputs

data class DeviceIdentifierInput(val deviceId: String, val deviceType: String)
