package com.amazon.mp3.service.metrics;

import android.content.Context;

import com.amazon.mp3.util.Log;

/**
 * Reports the app start event for install attribution. The attribution SDK is not part of this
 * build, so the event goes to the log only.
 */
public final class AppsflyerAppstartMetricLogger {

    private static final String TAG = AppsflyerAppstartMetricLogger.class.getSimpleName();

    private AppsflyerAppstartMetricLogger() {
    }

    public static void logAppStartEvent(final Context context) {
        Log.info(TAG, "App start event for " + context.getPackageName());
    }
}
