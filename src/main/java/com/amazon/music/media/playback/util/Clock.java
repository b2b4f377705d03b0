package com.amazon.music.media.playback.util;

import android.os.SystemClock;

/**
 * Provides representation for implementation of time and clock mechanisms.<br/>
 * <br/>
 * <p>
 * Note:
 * For android framework uptime,
 * refer - https://developer.android.com/reference/android/os/SystemClock.html#elapsedRealtime()
 * <ul>
 *     <li>
 *         it is the monotonic time since boot, including deep sleep.<br/>
 *         it is the best basis on which to measure time intervals.
 *     </li>
 *     <li>
 *         {@link #SYSTEM_CURRENT_TIME_MILLIS_CLOCK} Clock does not count sleep time and is there for not as reliable
 *     </li>
 *     <li>
 *         Ideally, implementations should measure time - use of some monotonic clock from the system.
 *     </li>
 * </ul>
 * </p>
 */

public abstract class Clock {

    /**
     * Clock based on 'System.currentTimeMillis
     * Uptime for this clock will ignore deep sleep time and is not reliable
     */
    public static final Clock SYSTEM_CURRENT_TIME_MILLIS_CLOCK = new Clock() {

        @Override
        public long getTime() {
            return System.currentTimeMillis();
        }

        /**
         * This clock already reads the system's wall time, so there is no offset.
         */
        @Override
        public long getSystemTimeOffsetMillis() {
            return 0;
        }
    };

    /**
     * Clock based on 'SystemClock.elapsedRealtime'
     * Uptime for this clock will count deep sleep time
     */
    public static final Clock ELAPSED_REALTIME_CLOCK = new Clock() {

        @Override
        public long getTime() {
            return SystemClock.elapsedRealtime();
        }
    };

    /**
     * Clock based on 'SystemClock.uptimeMillis'
     * Uptime for this clock ignores deep sleep time
     */
    public static final Clock UPTIME_MILLIS_CLOCK = new Clock() {

        @Override
        public long getTime() {
            return SystemClock.uptimeMillis();
        }
    };

    /**
     * now() and getClock() read from this clock, which is elapsedRealtime.
     */
    private static  Clock singletonClock = ELAPSED_REALTIME_CLOCK;

    /**
     * Long.MAX_VALUE marks the offset as not measured yet.
     */
    private long systemTimeOffset = Long.MAX_VALUE;

    public static Clock getClock() {
        return singletonClock;
    }

    public static long now() {
        return singletonClock.getTime();
    }

    /**
     * time elapsed currently in this clock
     * @return duration elapsed currently
     */
    public abstract long getTime();

    protected Clock() {
        // Prevent usage of this constructor.
    }

    /**
     * Estimates the difference between this Clock's readings and the system's wall time.
     * The cached value is reused while it still matches within 100 ms.
     *
     * @return the offset, in milliseconds, between this Clock's time readings and the
     * system's best estimate of "wall" time.  To convert times measured by this Clock to
     * system time of day, use:<pre>
     *      timeFromThisClock - clock.getSystemTimeOffsetMillis() = systemTimeOfDay</pre>
     */
    public long getSystemTimeOffsetMillis() {
        // The cached offset is reused while the live difference stays within 100 ms of it. A
        // larger drift, for example uptimeMillis falling behind during deep sleep, forces a new
        // measurement.
        if (systemTimeOffset != Long.MAX_VALUE
                && Math.abs((getTime() - System.currentTimeMillis()) - systemTimeOffset) < 100) {
            return systemTimeOffset;
        }

        long minTimeDiff = Long.MAX_VALUE;
        long minOffset = Long.MAX_VALUE;
        // Three samples are taken, and the smallest differences are kept because they are the
        // least delayed by scheduling between reads.
        for (int i = 3; --i >= 0; ) {
            long preMillis = System.currentTimeMillis();
            long currentTime = getTime();
            long postMillis = System.currentTimeMillis();

            // Example: pre 1000, getTime 5010, post 1004 give minOffset 4010 and minTimeDiff
            // -4006, so the offset is (4010 + 4006) / 2 = 4008, which is 5010 minus the midpoint
            // 1002.
            minOffset = Math.min(minOffset, currentTime - preMillis);
            minTimeDiff = Math.min(minTimeDiff, postMillis - currentTime);
        }

        // Assume that the other timing has symmetrical error.
        systemTimeOffset = (minOffset - minTimeDiff) / 2;
        return systemTimeOffset;
    }
}
