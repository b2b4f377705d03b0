/*
 * A closed set of connection kinds, each with a fixed name: WiFi and None are singletons, while
 * Data carries its own description.
 */
package com.amazon.music.platform.data

sealed class ConnectionType(
    val name: String
){
    class DataConnection(
        val description: String
    ): ConnectionType("Data")

    object WiFiConnection: ConnectionType("WiFi")

    object NoConnection: ConnectionType("None")
}
