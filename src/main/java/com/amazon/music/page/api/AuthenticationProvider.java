package com.amazon.music.page.api;

/**
 * Supplies the device and customer credentials sent as headers with each page call.
 */
public interface AuthenticationProvider {

    String getToken();

    String getDeviceType();

    String getDeviceId();

    String getCustomerId();
}
