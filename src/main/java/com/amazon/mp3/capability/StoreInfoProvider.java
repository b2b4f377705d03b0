package com.amazon.mp3.capability;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.config.ApplicationAttributes;

import java.util.Map;

/**
 * What the store pages are told about the app: the device's platform name and the app version.
 */
public final class StoreInfoProvider {

    private StoreInfoProvider() {
    }

    public static String getDeviceName() {
        return PlatformNameProvider.getPlatformName();
    }

    /**
     * Adds the app's version to the store URL parameters; a null map gets nothing.
     */
    public static void appendVersion(final Map<String, String> httpParams) {
        if (httpParams != null) {
            httpParams.put("version",
                    ApplicationAttributes.getInstance(AmazonApplication.getContext()).getVersionShort());
        }
    }
}
