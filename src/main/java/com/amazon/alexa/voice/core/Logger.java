/*
 * Gates each message on one process-wide level, then writes it to the Android log under a single
 * tag. Errors and info need BASIC, debug needs DEBUG and verbose needs VERBOSE.
 */
package com.amazon.alexa.voice.core;

import android.util.Log;

import java.util.Locale;

/**
 * Logging of the voice core. Messages below the set {@link Level} are dropped; format arguments
 * follow {@link String#format}.
 */
public final class Logger {
    private static final String TAG = "AlexaVoice";

    /**
     * How much is logged, from least to most.
     */
    public enum Level {
        NONE, BASIC, DEBUG, VERBOSE
    }

    /**
     * Volatile so a level set on one thread is seen by logging calls on others; BASIC until
     * changed.
     */
    private static volatile Level level = Level.BASIC;

    private Logger() {
        throw new IllegalStateException("No instances!");
    }

    public static void setLevel(final Level level) {
        // A null level turns logging off instead of failing later in isLoggable.
        Logger.level = level == null ? Level.NONE : level;
    }

    public static Level getLevel() {
        return level;
    }

    public static void error(final String message, final Throwable throwable) {
        if (isLoggable(Level.BASIC)) {
            Log.e(TAG, message, throwable);
        }
    }

    public static void info(final String format, final Object... args) {
        if (isLoggable(Level.BASIC)) {
            Log.i(TAG, format(format, args));
        }
    }

    public static void debug(final String format, final Object... args) {
        if (isLoggable(Level.DEBUG)) {
            Log.d(TAG, format(format, args));
        }
    }

    public static void verbose(final String format, final Object... args) {
        if (isLoggable(Level.VERBOSE)) {
            Log.v(TAG, format(format, args));
        }
    }

    private static boolean isLoggable(final Level wanted) {
        // Relies on enum order: at DEBUG (ordinal 2) BASIC and DEBUG messages pass but VERBOSE (3)
        // does not; NONE (0) blocks everything.
        return level.ordinal() >= wanted.ordinal();
    }

    private static String format(final String format, final Object... args) {
        if (args == null || args.length == 0) {
            // With no arguments the text is not parsed as a format, so a literal percent sign is
            // logged as written; a null format becomes the text null.
            return String.valueOf(format);
        }
        // A fixed locale formats numbers the same whatever the device language.
        return String.format(Locale.US, format, args);
    }
}
