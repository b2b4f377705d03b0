package com.amazon.digitalmusicplayback;

/**
 * Tells the player whether the device has a network connection, and whether it is Wi-Fi.
 */
public abstract class NetworkStatusProvider {
    public abstract boolean isNetworkAvailable();

    public abstract boolean isOnWifi();
}
