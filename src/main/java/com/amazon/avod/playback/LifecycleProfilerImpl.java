/*
 * Times named lifecycle phases with one Stopwatch per metric, kept in a concurrent map that start,
 * end and reportMetric share. start creates a stopwatch on the Android ticker and end stops it.
 * reportMetric turns each timer into elapsed milliseconds, passes the same map to each reporter,
 * and then clears all timers so the next cycle begins empty.
 */
package com.amazon.avod.playback;

import com.amazon.avod.pmet.LifecycleProfilerMetrics;
import com.amazon.avod.threading.Tickers;
import com.amazon.avod.util.DLog;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

public class LifecycleProfilerImpl implements LifecycleProfiler {

    private final ConcurrentMap<LifecycleProfilerMetrics, Stopwatch> mTimerMap = Maps.newConcurrentMap();

    protected LifecycleProfilerImpl() {
    }

    @Override
    public void start(@Nonnull final LifecycleProfilerMetrics metric) {
        // A metric starts once per reporting cycle; a repeated start is logged and ignored, so the
        // first start time is kept. If a concurrent start slips past this check, putIfAbsent still
        // keeps the first stopwatch.
        if (mTimerMap.containsKey(metric)) {
            DLog.warnf("mTimerMap already contains %s", metric);
            return;
        }

        final Stopwatch stopwatch = Stopwatch.createStarted(Tickers.androidTicker());
        mTimerMap.putIfAbsent(metric, stopwatch);
    }

    @Override
    public void end(@Nonnull final LifecycleProfilerMetrics metric) {
        final Stopwatch stopwatch = mTimerMap.get(metric);
        if (stopwatch == null) {
            DLog.warnf("mTimerMap does not contain %s", metric);
            return;
        }

        // Calling end a second time leaves the first stop time in place. Ending a metric that was
        // never started only logs a warning.
        if (stopwatch.isRunning()) {
            stopwatch.stop();
        }
    }

    @Override
    public void reportMetric(@Nonnull final List<LifecycleProfilerReporter> reporters) {
        // transform the ConcurrentMap<LifecycleProfilerMetrics, Stopwatch> to
        // a map that has LifecycleProfilerMetrics and Long values.
        final Map<LifecycleProfilerMetrics, Long> metricTimeMap = new HashMap<>(reporters.size());
        for (Map.Entry<LifecycleProfilerMetrics, Stopwatch> timerEntry : mTimerMap.entrySet()) {
            final Stopwatch timer = timerEntry.getValue();
            // timers that are still running are reported as null
            final Long val = timer.isRunning() ? null : timer.elapsed(TimeUnit.MILLISECONDS);
            metricTimeMap.put(timerEntry.getKey(), val);
        }

        for (final LifecycleProfilerReporter reporter : reporters) {
            reporter.reportMetric(metricTimeMap);
        }
        // Clearing throws away every timer, running ones included, so each metric can be started
        // again in the next cycle.
        mTimerMap.clear();
    }
}
