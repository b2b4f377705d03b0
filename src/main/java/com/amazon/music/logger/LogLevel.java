package com.amazon.music.logger;

import android.util.Log;

import java.util.Locale;

/**
 * Log levels as android.util.Log priorities: a message is written when its priority is at least
 * the level. Levels arrive as names ("DEBUG", "warn", ...) from the remote configuration.
 */
final class LogLevel {

    /** The level used for an unknown or missing name. */
    static final int DEFAULT_LEVEL = Log.WARN;

    private LogLevel() {
    }

    static int getLogLevel(final String name) {
        if (name == null) {
            return DEFAULT_LEVEL;
        }
        switch (name.trim().toUpperCase(Locale.US)) {
            case "VERBOSE":
                return Log.VERBOSE;
            case "DEBUG":
                return Log.DEBUG;
            case "INFO":
                return Log.INFO;
            case "WARN":
                return Log.WARN;
            case "ERROR":
                return Log.ERROR;
            case "ASSERT":
                return Log.ASSERT;
            default:
                return DEFAULT_LEVEL;
        }
    }

    /**
     * While non-critical logging is on, everything is written.
     */
    static int getNonCriticalLoggingEnabledLevel() {
        return Log.VERBOSE;
    }
}
