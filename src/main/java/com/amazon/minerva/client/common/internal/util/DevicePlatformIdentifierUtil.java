package com.amazon.minerva.client.common.internal.util;

import android.os.Build;

/**
 * Tells which platform the app runs on, so the client and its events use the same platform
 * implementation.
 */
public final class DevicePlatformIdentifierUtil {
    private static final DevicePlatformIdentifierUtil INSTANCE = new DevicePlatformIdentifierUtil();

    private DevicePlatformIdentifierUtil() {
    }

    public static DevicePlatformIdentifierUtil getInstance() {
        return INSTANCE;
    }

    /**
     * True on the maker's own devices, which run FireOS.
     */
    public boolean isDevicePlatformFireOS() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
