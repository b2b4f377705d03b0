package com.amazon.avod.playback;

import com.amazon.avod.pmet.LifecycleProfilerMetrics;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Times the stages of a playback's life (preparation, licensing, ...) and hands the durations to
 * reporters.
 */
public interface LifecycleProfiler {
    void start(@Nonnull LifecycleProfilerMetrics metric);

    void end(@Nonnull LifecycleProfilerMetrics metric);

    void reportMetric(@Nonnull List<LifecycleProfilerReporter> reporters);
}
