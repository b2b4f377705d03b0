/*
 * Thin static facade over SLF4J: each call looks up a logger by tag from the bound factory and
 * forwards the message at the matching level. Format variants build the text with String.format
 * using Locale.US, so numbers render the same on every device locale. Debug and verbose output is
 * gated by the non-critical flag held in AmazonMusicMarketLogger, while error, warning and info
 * are not gated. debugBuildOnly discards its arguments.
 */
package com.amazon.mp3.util;

import com.amazon.music.logger.AmazonMusicMarketLogger;

import java.util.Locale;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.impl.StaticLoggerBinder;

public final class Log {
    /**
     * Resolved once when the class loads from the SLF4J static binder; every method asks it for a
     * logger on each call instead of caching one per tag.
     */
    public static final ILoggerFactory LOGGER_FACTORY = StaticLoggerBinder.getSingleton().getLoggerFactory();

    /**
     * The flag lives in AmazonMusicMarketLogger, so toggling it here switches the debug and
     * verbose methods below on or off.
     */
    public static void setNonCriticalLoggingEnabled(final boolean isEnabled) {
        AmazonMusicMarketLogger.setNonCriticalLoggingEnabled(isEnabled);
    }

    public static boolean getNonCriticalLoggingEnabled() {
        return AmazonMusicMarketLogger.getNonCriticalLoggingEnabled();
    }

    public static void error(final String tag, final String message) {
        final Logger logger = LOGGER_FACTORY.getLogger(tag);
        logger.error(message);
    }

    public static void error(final String tag, final String message, final Throwable throwable) {
        final Logger logger = LOGGER_FACTORY.getLogger(tag);
        logger.error(message, throwable);
    }

    /**
     * Overload choice matters: a single Throwable after the message picks the Throwable overload,
     * while other extra arguments go through String.format, e.g. ("Couldn't delete file: %s",
     * path) fills in the path. A two-argument call is logged as is, so a literal % there needs no
     * escaping, but a bad format here throws IllegalFormatException in the caller.
     */
    public static void error(final String tag, final String format, final Object... args) {
        final Logger logger = LOGGER_FACTORY.getLogger(tag);
        final String message = String.format(Locale.US, format, args);
        logger.error(message);
    }

    public static void warning(final String tag, final String message) {
        final Logger logger = LOGGER_FACTORY.getLogger(tag);
        logger.warn(message);
    }

    public static void warning(final String tag, final String message, final Throwable throwable) {
        final Logger logger = LOGGER_FACTORY.getLogger(tag);
        logger.warn(message, throwable);
    }

    public static void warning(final String tag, final String format, final Object... args) {
        final Logger logger = LOGGER_FACTORY.getLogger(tag);
        final String message = String.format(Locale.US, format, args);
        logger.warn(message);
    }

    public static void info(final String tag, final String message) {
        final Logger logger = LOGGER_FACTORY.getLogger(tag);
        logger.info(message);
    }

    public static void info(final String tag, final String message, final Throwable throwable) {
        final Logger logger = LOGGER_FACTORY.getLogger(tag);
        logger.info(message, throwable);
    }

    public static void info(final String tag, final String format, final Object... args) {
        final Logger logger = LOGGER_FACTORY.getLogger(tag);
        final String message = String.format(Locale.US, format, args);
        logger.info(message);
    }

    public static void debug(final String tag, final String message) {
        // Checking the flag first skips the logger lookup, and in the format variant the
        // String.format work, when non-critical logging is off.
        if (getNonCriticalLoggingEnabled()) {
            final Logger logger = LOGGER_FACTORY.getLogger(tag);
            logger.debug(message);
        }
    }

    public static void debug(final String tag, final String message, final Throwable throwable) {
        if (getNonCriticalLoggingEnabled()) {
            final Logger logger = LOGGER_FACTORY.getLogger(tag);
            logger.debug(message, throwable);
        }
    }

    public static void debug(final String tag, final String format, final Object... args) {
        if (getNonCriticalLoggingEnabled()) {
            final Logger logger = LOGGER_FACTORY.getLogger(tag);
            final String message = String.format(Locale.US, format, args);
            logger.debug(message);
        }
    }

    /**
     * Empty body: callers still evaluate their arguments, but nothing is logged.
     */
    public static void debugBuildOnly(final String tag, final String message, final Object... args) {}

    /**
     * Verbose messages go out at SLF4J trace level.
     */
    public static void verbose(final String tag, final String message) {
        if (getNonCriticalLoggingEnabled()) {
            final Logger logger = LOGGER_FACTORY.getLogger(tag);
            logger.trace(message);
        }
    }

    public static void verbose(final String tag, final String format, final Object... args) {
        if (getNonCriticalLoggingEnabled()) {
            final Logger logger = LOGGER_FACTORY.getLogger(tag);
            final String message = String.format(Locale.US, format, args);
            logger.trace(message);
        }
    }
}
