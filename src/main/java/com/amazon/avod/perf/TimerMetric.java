package com.amazon.avod.perf;

/**
 * A metric that measures a duration.
 */
public interface TimerMetric {
    String getName();

    long getStartTimeMillis();

    long getDurationMillis();
}
