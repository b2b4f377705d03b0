package com.amazon.music.metrics.mts;

/**
 * Supplies the app and device data added to every MTS event before upload.
 */
public interface MTSEventDataProvider {

    String getAppVersion();

    String getPlatformName();

    String getLocale();

    String getDeviceTimeZone();

    String getMusicTerritory();

    String getSubDeviceId();

    String getSubDeviceStreamMedium();
}
