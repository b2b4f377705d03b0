package com.amazon.music.metrics.mts.event;

/**
 * The device's network state, for telling how media was loaded.
 */
public interface ConnectivityInfoProvider {

    boolean isWifiConnected();

    boolean isEthernetConnected();

    /** The device has no mobile data radio. */
    boolean isWifiOnlyDevice();

    /** The name of the mobile network operator, reported for over-the-air loads. */
    String getCarrierName();
}
