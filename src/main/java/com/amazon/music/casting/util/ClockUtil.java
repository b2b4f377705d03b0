package com.amazon.music.casting.util;

/**
 * The wall clock time that casting messages are stamped with.
 */
public final class ClockUtil {

    private ClockUtil() {
    }

    /**
     * Milliseconds since the epoch.
     */
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
