// Stand-in for Shopify's react-native-performance Android module, which the registry doesn't serve.
package com.shopify.reactnativeperformance;

import android.os.SystemClock;

/** Records when the app started, for the render-time measurements taken on the React Native side. */
public final class ReactNativePerformance {
    private static volatile long appStartedUptimeMillis = -1;

    private ReactNativePerformance() {
    }

    public static void onAppStarted() {
        appStartedUptimeMillis = SystemClock.uptimeMillis();
    }

    /** Uptime in milliseconds at onAppStarted, or -1 before it. */
    public static long getAppStartedUptimeMillis() {
        return appStartedUptimeMillis;
    }
}
