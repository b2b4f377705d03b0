/*
 * Immutable record of the device and account context attached to push handling: customer and
 * device ids, device type, time zone, marketplace, territory, app version and a Fire OS flag. All
 * values are set once in the constructor. Only some of them have getters, and toString formats the
 * fields for logging.
 */
package com.amazon.music.push;

import com.amazon.music.marketplace.Marketplace;

public class DeviceInfo {

    private final String customerId;
    private final String deviceId;
    private final String deviceType;
    private final String deviceTimeZone;
    private final Marketplace marketplace;
    private final String territory;
    private final String appVersion;
    /**
     * A boxed Boolean, so it can be null; isFireOS() returns it as is, and unboxing a null into a
     * boolean throws NullPointerException.
     */
    private final Boolean isFireOS;

    public DeviceInfo(String customerId, String deviceId, String deviceType, String deviceTimeZone, Marketplace marketplace, String territory, String appVersion, Boolean isFireOS) {
        this.customerId = customerId;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.deviceTimeZone = deviceTimeZone;
        this.marketplace = marketplace;
        this.territory = territory;
        this.appVersion = appVersion;
        this.isFireOS = isFireOS;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public Marketplace getMarketplace() {
        return marketplace;
    }

    public String getTerritory() {
        return territory;
    }

    public String getAppVersion() { return appVersion; }

    public Boolean isFireOS() { return isFireOS; }

    /**
     * customerId, deviceId and deviceTimeZone have no getters, so this string is the only place
     * they appear; isFireOS is not part of it.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "customerId='" + customerId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceTimeZone='" + deviceTimeZone + '\'' +
                ", marketplace=" + marketplace +
                ", territory='" + territory + '\'' +
                ", appVersion='" + appVersion + '\'' +
                '}';
    }
}
