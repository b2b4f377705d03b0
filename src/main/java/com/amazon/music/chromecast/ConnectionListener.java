package com.amazon.music.chromecast;

/**
 * Told when a Cast session starts or ends and when Cast devices are found on the network.
 */
public interface ConnectionListener {

    void onConnected();

    void onDisconnected();

    void onDevicesAvailable();
}
