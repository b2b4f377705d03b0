package com.amazon.mp3.net;

import android.os.Build;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.capability.PlatformNameProvider;
import com.amazon.mp3.config.ApplicationAttributes;

import java.util.Locale;

/**
 * The User-Agent this app sends with its requests: app name and version, then platform, OS
 * release and device model, e.g. "AmazonMusic/24.1.0 (Android 15; Pixel 8)".
 */
public final class UserAgent {

    private static String sUserAgent;

    private UserAgent() {
    }

    public static synchronized String getUserAgent() {
        if (sUserAgent == null) {
            final String version = ApplicationAttributes.getInstance(AmazonApplication.getContext()).getVersion();
            sUserAgent = String.format(Locale.US, "AmazonMusic/%s (%s %s; %s)", version,
                    PlatformNameProvider.getPlatformNameForUserAgent(), Build.VERSION.RELEASE, Build.MODEL);
        }
        return sUserAgent;
    }
}
