package com.amazon.mp3.capability;

import com.amazon.mp3.util.AmazonDevice;

/**
 * Canary/Grover independent accessor for the platform name.  Used any place you need to know the
 * name of your current platform.
 */
public class PlatformNameProvider {
    /**
     * Return the platform name.
     *
     * @return The user-facing platform name.
     */
    public static String getPlatformName() {
        // Grover is checked before Canary, so a device matching both reports "Grover". Any other
        // device reports "Android".
        if (AmazonDevice.isGrover()) {
            return "Grover";
        } else if (AmazonDevice.isCanary()) {
            return "Canary";
        } else {
            return "Android";
        }
    }

    /**
     * @return The platform name used for DMLS requests.
     */
    public static String getPlatformNameForDMLSRequests() {
        // DMLS requests and the user agent always say "Android", whatever the device.
        return "Android";
    }

    /**
     * @return The platform name used for UserAgent string.
     */
    public static String getPlatformNameForUserAgent() {
        return "Android";
    }
}
