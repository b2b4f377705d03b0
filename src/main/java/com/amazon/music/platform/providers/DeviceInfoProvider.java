package com.amazon.music.platform.providers;

import com.amazon.music.platform.data.DeviceIdentity;

import java.util.List;

/**
 * Facts about the device the app runs on. Kept in Java: its implementations override the
 * getters as functions while Kotlin callers read them as properties.
 */
public interface DeviceInfoProvider extends InterfaceProvider {
    String getOsVersion();

    String getManufacturer();

    String getModel();

    String getUserAgent();

    DeviceIdentity getDeviceIdentity();

    List<String> getLocales();

    String getTimeZone();

    /** In physical pixels. */
    int getScreenWidth();

    int getScreenHeight();

    float getScreenDensity();
}
