package com.amazon.avod.util;

import javax.annotation.Nonnull;

/**
 * Logs the calls made on the player SDK's features, printf-style, to the video player's log.
 */
public final class SDKPlayerLogger {
    private SDKPlayerLogger() {
    }

    public static void log(@Nonnull final String format, final Object... args) {
        DLog.logf("SDKPlayer: " + format, args);
    }
}
