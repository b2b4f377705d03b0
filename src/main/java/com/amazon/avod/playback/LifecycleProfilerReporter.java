package com.amazon.avod.playback;

import com.amazon.avod.pmet.LifecycleProfilerMetrics;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Receives the stage durations a {@link LifecycleProfiler} measured, in milliseconds; a stage still
 * running maps to null.
 */
public interface LifecycleProfilerReporter {
    void reportMetric(@Nonnull Map<LifecycleProfilerMetrics, Long> metricTimeMap);
}
