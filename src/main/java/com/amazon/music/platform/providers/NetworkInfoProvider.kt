package com.amazon.music.platform.providers

import com.amazon.music.platform.data.Listener
import com.amazon.music.platform.data.NetworkInfo

/**
 * Removal takes the listener object, so callers must keep the same instance they added in order to
 * unregister it later.
 */
public interface NetworkInfoProvider : InterfaceProvider {
    /**
     * Fetches the current network connection info.
     */
    public fun getNetworkInfo(): NetworkInfo

    /**
     * Registers a listener for network connectivity changes.
     * @param networkChangeListener listener to be notified of network connectivity changes.
     */
    public fun addNetworkChangeListener(networkChangeListener: Listener<NetworkInfo>)

    /**
     * Removes the listener for network connectivity changes.
     * @param networkChangeListener listener to be removed
     */
    public fun removeNetworkChangeListener(networkChangeListener: Listener<NetworkInfo>)
}
