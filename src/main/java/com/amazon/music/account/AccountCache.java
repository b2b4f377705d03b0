package com.amazon.music.account;

/**
 * Keeps the last fetched account data so that it is available before the next update and
 * across restarts. A getter returns null when nothing is cached.
 */
interface AccountCache {

    User getCachedUser();

    Device getCachedDevice();

    DeviceAuthorizations getCachedDeviceAuthorizations();

    DeviceCapabilities getCachedDeviceCapabilities();

    void setCachedUser(User user);

    void setCachedDevice(Device device);

    void setCachedDeviceAuthorizations(DeviceAuthorizations deviceAuthorizations);

    void setCachedDeviceCapabilities(DeviceCapabilities deviceCapabilities);

    void clearCache();

    void setCachedInvokeAccountWorkflow(boolean invokeAccountWorkflow);

    boolean getCachedInvokeAccountWorkflow();
}
