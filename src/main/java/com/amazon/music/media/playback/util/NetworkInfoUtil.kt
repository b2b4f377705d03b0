package com.amazon.music.media.playback.util

import com.amazon.music.platform.data.ConnectionType
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.NetworkInfoProvider

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object NetworkInfoUtil {
    private val logger: Logger = LoggerFactory.getLogger(NetworkInfoUtil::class.java.simpleName)

    /**
     * Get the current Connection Type
     *
     * @return The connection type
     */
    @JvmStatic
    fun getConnectionType(): ConnectionType? {
        // Logs a warning and yields null when no NetworkInfoProvider is registered; null network
        // info also yields null.
        val provider = Providers[NetworkInfoProvider::class.java] as? NetworkInfoProvider
        if (provider == null) {
            logger.warn("NetworkInfoProvider provider is null")
        }
        return provider?.getNetworkInfo()?.connectionType
    }

    /**
     * Determine if device is connected to the internet.
     *
     * @return True if connected, otherwise false.
     */
    @JvmStatic
    fun hasAnyInternetConnection(): Boolean {
        // A null connection type, from a missing provider or info, counts as not connected, so
        // this returns false.
        return getConnectionType()?.let {
            it !is ConnectionType.NoConnection
        } ?: run {
            false
        }
    }

    /**
     * Check if the current connection is Wi-Fi
     *
     * @return True if the current network is Wi-Fi, otherwise false.
     */
    @JvmStatic
    fun isWifiConnected(): Boolean {
        return getConnectionType()?.let {
            it is ConnectionType.WiFiConnection
        } ?: run {
            false
        }
    }
}
