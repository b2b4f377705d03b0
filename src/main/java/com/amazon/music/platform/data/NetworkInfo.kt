/*
 * A snapshot of connectivity that pairs connected, WiFi-only and roaming flags with a
 * ConnectionType.
 */
package com.amazon.music.platform.data

data class NetworkInfo(
    val isConnected: Boolean,
    val connectionType: ConnectionType,
    val isWiFiOnlyDevice: Boolean,
    val isRoaming: Boolean
)
