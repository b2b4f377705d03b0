/*
 * Supplies the current power, network and storage readings of the device; disk and streaming cache
 * capacities come back as float gigabytes, both total and remaining.
 */
package com.amazon.music.metrics.mts.event.definition.deviceInfo;

/**
 * The device state reported in the deviceInfo metric.
 */
public interface DeviceInfoProvider {

    boolean isCharging();

    int getBatteryPercentage();

    boolean isWifiConnected();

    boolean isBackgroundAppRefreshEnabled();

    float getTotalDiskGb();

    float getRemainingDiskGb();

    float getTotalStreamingCacheGb();

    float getRemainingStreamingCacheGb();
}
