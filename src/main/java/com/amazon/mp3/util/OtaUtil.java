package com.amazon.mp3.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.amazon.mp3.AmazonApplication;

/**
 * Over-the-air access: whether the device can reach the network over a cellular connection, so
 * music may be streamed and fetched without Wi-Fi.
 */
public final class OtaUtil {
    private OtaUtil() {
    }

    public static boolean isEnabled() {
        final Context context = AmazonApplication.getContext();
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
