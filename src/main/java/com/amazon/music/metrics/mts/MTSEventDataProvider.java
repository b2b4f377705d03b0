package com.amazon.music.metrics.mts;

/**
 * Supplies the app and device data added to every MTS event before upload.
 */
public interface MTSEventDataProvider {

    /**
     * Returned for the sub-device fields when playback is on this device itself; the event then
     * leaves those fields out.
     */
    String NO_SUB_DEVICE = "none";

    String getAppVersion();

    String getPlatformName();

    String getLocale();

    String getDeviceTimeZone();

    String getMusicTerritory();

    String getSubDeviceId();

    String getSubDeviceStreamMedium();
}
