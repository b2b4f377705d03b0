package com.amazon.music.authentication;

/**
 * Supplies the device's ADP credentials. May block, so it is called off the main thread.
 */
public interface AdpProvider {

    AdpInfo getAdpInfo() throws AuthenticationException;
}
