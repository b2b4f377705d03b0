package com.amazon.music.inappmessaging.external;

/**
 * Supplies the device details in-app message requests carry.
 */
public interface DeviceInformationVendor {

    DeviceInformation getDeviceInformation();
}
