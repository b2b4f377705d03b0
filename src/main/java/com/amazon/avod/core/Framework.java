package com.amazon.avod.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import javax.annotation.Nonnull;

/**
 * Facts about the app build the video framework runs in. Set once by {@link #initialize(Context)}.
 */
public final class Framework {
    private static volatile boolean sIsDebugConfigurationEnabled;

    private Framework() {
    }

    public static void initialize(@Nonnull final Context context) {
        sIsDebugConfigurationEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * @return true for a debuggable build
     */
    public static boolean isDebugConfigurationEnabled() {
        return sIsDebugConfigurationEnabled;
    }
}
