/*
 * Writes printf-style messages to the Android log at four levels under one tag, formatting with
 * the US locale so output doesn't vary with the device language; also masks values for logging.
 */
package com.amazon.avod.util;

import android.util.Log;

import java.util.Locale;

/**
 * Logging for the video player: printf-style messages to the Android log under one tag.
 */
public final class DLog {

    private static final String TAG = "AIV";
    private static final int UNMASKED_CHARS = 4;

    private DLog() {
    }

    public static void devf(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void logf(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void warnf(String format, Object... args) {
        Log.w(TAG, format(format, args));
    }

    public static void errorf(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    /**
     * String.valueOf makes a throwable without a message log as the text "null" rather than
     * passing null on.
     */
    public static void exceptionf(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void exceptionf(Throwable throwable, String format, Object... args) {
        Log.e(TAG, format(format, args), throwable);
    }

    /**
     * The caller's tag only prefixes the message; the entry itself is logged under TAG.
     */
    public static void wtf(String tag, String message, Throwable throwable) {
        Log.wtf(TAG, tag + ": " + message, throwable);
    }

    /**
     * Hides all but the last few characters of a value that should not reach the log in full.
     */
    public static String maskString(String value) {
        if (value == null) {
            return null;
        }
        // Example: "abcdef123456" gives "********3456"; a value of four or fewer characters is
        // returned unmasked.
        final int visible = Math.min(UNMASKED_CHARS, value.length());
        final StringBuilder masked = new StringBuilder(value.length());
        for (int i = 0; i < value.length() - visible; i++) {
            masked.append('*');
        }
        return masked.append(value.substring(value.length() - visible)).toString();
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        // Without arguments the text is logged as given, so a message with a literal '%' never
        // reaches String.format.
        return args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
    }
}
