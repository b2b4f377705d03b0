package com.amazon.mp3.bluetooth;

/**
 * Told by {@link BluetoothServiceListener} when an A2DP device connects or disconnects.
 */
public interface BluetoothConnectionCallback {

    void onConnect();

    void onDisconnect();
}
