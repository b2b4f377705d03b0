package com.amazon.mp3.util;

import android.os.Build;

import com.amazon.mp3.AmazonApplication;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PlatformUtil
{
    public static final String TAG = PlatformUtil.class.getSimpleName();

    /**
     * Names are stored in lowercase and compared with the lowercased Build.DEVICE, which makes the
     * match case-insensitive. New names must also be added in lowercase.
     */
    private static final Set<String> gen8And9Devices = new HashSet<String>();

    static {
        Collections.addAll(gen8And9Devices, "Thebes".toLowerCase(), "Memphis".toLowerCase(), "Ford".toLowerCase(), "Giza".toLowerCase());
    }

    /**
     * Determine if the version for this platform is at value or lower
     */
    public static boolean isVersionOrLower(int version)
    {
        // The bound is inclusive, so SDK 28 checked against 28 gives true.
        return Build.VERSION.SDK_INT <= version;
    }

    /**
     * Determine if the version for this platform is at value or greater
     */
    public static boolean isVersionOrGreater(int version)
    {
        // The bound is inclusive, so SDK 28 checked against 28 gives true.
        return Build.VERSION.SDK_INT >= version;
    }

    /**
     * Determine if the device is running on FireOS
     */
    public static boolean isFireOS()
    {
        // Ask the app capabilities whether the device is running FireOS.
        boolean isFireOS = AmazonApplication.getCapabilities().isFireOS(AmazonApplication.getContext());

        return isFireOS;
    }

    /**
     * Determine if device is Fire OS Gen 10 and above.
     *
     * For devices that are not FireOS, this method will return true as the
     * condition is about excluding Gen8/Gen9 devices.
     */
    public static boolean isFireOSGen10AndAbove() {

        // Early return if the device is not FireOS.
        if (!PlatformUtil.isFireOS()) {
            return true;
        }

        // Match the device name, determine if the device is Gen 8 or 9.
        String deviceName = Build.DEVICE.toLowerCase();
        // The whole device name must match exactly. A name that only contains one of these strings
        // does not count as Gen8/Gen9.
        if (gen8And9Devices.contains(deviceName)) {
            Log.debug(TAG, deviceName + " FireTablet model is Gen8/Gen9 and does not support Videos");
            return false;
        }

        return true;
    }
}
