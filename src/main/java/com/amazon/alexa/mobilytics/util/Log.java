package com.amazon.alexa.mobilytics.util;

/**
 * Logging of the metrics library, written to the Android log.
 */
public final class Log {
    private Log() {
        throw new IllegalStateException("No instances!");
    }

    public static void d(final String tag, final String message) {
        android.util.Log.d(tag, message);
    }
}
