package com.amazon.mp3.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.amazon.mp3.AmazonApplication;

/**
 * Identify canary or grover device.
 */
public final class AmazonDevice {

    private static boolean sIsCanary;
    private static boolean sIsGrover;
    /**
     * Detection runs once and the flags are cached for the process. No lock guards the check.
     */
    private static boolean sIsGroverCanarySet = false;

    private AmazonDevice() {
    }

    /**
     * Method to check whether the device is Grover or Canary based on installed packages.
     */
    private static void setCanaryOrGrover() {
        if (sIsGroverCanarySet) {
            return;
        }

        // Requires AmazonApplication's context to be available at the first isCanary() or
        // isGrover() call.
        PackageManager packageManager = AmazonApplication.getContext().getPackageManager();

        try {
            // See if the com.amazon.fv package is installed
            PackageInfo fireTvPackageInfo = packageManager.getPackageInfo("com.amazon.fv", 0);
            // check the version and set flag accordingly
            if (fireTvPackageInfo.versionCode < 2) {
                sIsGrover = false;
            } else {
                sIsGrover = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            sIsGrover = false;
        }

        // Canary is checked only when the device is not Grover, so the two flags are never both
        // true.
        if (!sIsGrover) {
            // See if the canary package is installed on the device
            try {
                packageManager.getPackageInfo("com.amazon.canary", 0);
                sIsCanary = true;
            } catch (PackageManager.NameNotFoundException e) {
                sIsCanary = false;
            }
        }
        sIsGroverCanarySet = true;
    }


    /**
     * Gets the device type
     *
     * @return true if current device is Canary.
     */
    public static boolean isCanary() {
        setCanaryOrGrover();
        return sIsCanary;
    }

    /**
     * Gets the device type
     *
     * @return true if current device is Grover.
     */
    public static boolean isGrover() {
        setCanaryOrGrover();
        return sIsGrover;
    }

}
