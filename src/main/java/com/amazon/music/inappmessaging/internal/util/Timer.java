package com.amazon.music.inappmessaging.internal.util;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A simple utility class for measuring durations.
 */
public class Timer {
    private static final Logger LOG = LoggerFactory.getLogger(Timer.class);
    /**
     * Nanoseconds per millisecond.
     */
    private static final Long MS_TO_NS = 1000000L;

    @Nullable
    private final String name;
    private final Clock clock;

    private long startTime;
    private long intervalTime;
    private String intervalName;

    @VisibleForTesting
    Timer(@Nullable final String name, final Clock clock) {
        this.name = name;
        this.clock = clock;
    }

    /**
     * Constructs a timer with name.
     * @param name Nullable name of the timer, used in the log output.
     */
    public Timer(@Nullable final String name) {
        this(name, new Clock());
    }
    
    /**
     * Starts the timer.
     */
    public void start() {
        long now = clock.getTime();
        // Totals and intervals are both measured from this instant, and the first logInterval
        // reports time since "start".
        intervalTime = startTime = now;
        intervalName = "start";
    }

    /**
     * Logs the given interval name together with the total elapsed time and the
     * time since the previous interval.
     *
     * @param intervalName name of the interval
     * @return timing results
     */
    public Interval logInterval(final String intervalName) {
        long now = clock.getTime();
        // Integer division truncates, e.g. 1,999,999 ns reports as 1 ms.
        long totalMs = nanosToMillis(now - startTime);
        long intervalMs = nanosToMillis(now - intervalTime);
        LOG.debug("[" + name + ":" + intervalName + "]: total elapsed = " + totalMs + "ms, time since "
                + this.intervalName + " = " + intervalMs + "ms");
        // The next interval is measured from this call.
        intervalTime = now;
        this.intervalName = intervalName;
        return new Interval(intervalMs, totalMs);
    }

    private static long nanosToMillis(long nanos) {
        return nanos / MS_TO_NS;
    }

    /**
     * Container for interval and total timing results in milliseconds, returned by
     * logInterval.
     */
    public static class Interval {
        public final long intervalTime;
        public final long totalTime;
        private Interval(final long intervalTime, final long totalTime) {
            this.intervalTime = intervalTime;
            this.totalTime = totalTime;
        }
    }

    /**
     * Utility class for unit testing.
     */
    @VisibleForTesting
    static class Clock {
        public long getTime() {
            return System.nanoTime();
        }
    }
}
