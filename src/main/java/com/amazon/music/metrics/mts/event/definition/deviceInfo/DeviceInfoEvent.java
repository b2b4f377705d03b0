/*
 * Builds a "deviceInfo" metric event by reading a provider once during construction and storing
 * battery, connectivity, refresh and storage readings as attributes, with numbers pre-formatted as
 * strings.
 */
package com.amazon.music.metrics.mts.event.definition.deviceInfo;

import com.amazon.music.metrics.mts.MTSEvent;

import java.util.Locale;

/**
 * Point in time probe of device information. Disk and cache sizes are reported as formatted
 * floats, capped at 999.99.
 */
public class DeviceInfoEvent extends MTSEvent {
  public DeviceInfoEvent(DeviceInfoProvider anInfoProvider) {
    super("deviceInfo");
    addDeviceInfo(anInfoProvider);
  }

  private void addDeviceInfo(DeviceInfoProvider infoProvider) {
    addAttribute("isCharging", infoProvider.isCharging());
    // Clamps values above 100 (not below zero), then pads to width three with spaces, so 7 becomes
    // "  7" and 150 becomes "100".
    addAttribute("batteryPercentage", String.format(Locale.US, "%3d", Math.min(100, infoProvider.getBatteryPercentage())));
    addAttribute("isWifiConnected", infoProvider.isWifiConnected());
    addAttribute("isBackgroundAppRefreshEnabled", infoProvider.isBackgroundAppRefreshEnabled());
    // Locale.US keeps a dot as the decimal separator whatever the device locale; 64 gives "64.00"
    // and 1500 gives "999.99".
    addAttribute("totalDiskGb", String.format(Locale.US, "%3.2f", Math.min(999.99f, infoProvider.getTotalDiskGb())));
    addAttribute("remainingDiskGb", String.format(Locale.US, "%3.2f", Math.min(999.99f, infoProvider.getRemainingDiskGb())));
    addAttribute("totalStreamingCacheGb", String.format(Locale.US, "%3.2f", Math.min(999.99f, infoProvider.getTotalStreamingCacheGb())));
    addAttribute("remainingStreamingCacheGb", String.format(Locale.US, "%3.2f", Math.min(999.99f, infoProvider.getRemainingStreamingCacheGb())));
  }
}
