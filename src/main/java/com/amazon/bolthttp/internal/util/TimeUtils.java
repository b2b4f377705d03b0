package com.amazon.bolthttp.internal.util;

/**
 * Clock and sleeping for the fetches.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** Sleeps for the time given; 0 or less returns at once. */
    public static void sleep(final long millis) throws InterruptedException {
        if (millis > 0) {
            Thread.sleep(millis);
        }
    }

    /** Wall-clock milliseconds. */
    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }
}
