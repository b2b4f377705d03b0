/*
 * ProfilerListener that writes each recorded event as one developer-level log line. It keeps no
 * buffer or state, and trace begins produce no output.
 */
package com.amazon.avod.perf.internal;

import android.content.Context;

import com.amazon.avod.perf.CounterMetric;
import com.amazon.avod.perf.Extra;
import com.amazon.avod.perf.Marker;
import com.amazon.avod.perf.TimerMetric;
import com.amazon.avod.util.DLog;

import javax.annotation.Nullable;

/**
 * Writes what the Profiler records to the log.
 */
public class LogcatReporter implements ProfilerListener {
    @Override
    public void onProfilerStart() {
        DLog.devf("Profiler: started");
    }

    @Override
    public void onProfilerStop(@Nullable final Context context) {
        DLog.devf("Profiler: stopped");
    }

    @Override
    public void onTraceBegin(final Trace trace) {
    }

    @Override
    public void onTraceEnd(final Trace trace) {
        // Relies on Trace.toString, which gives the name, thread, begin offset, duration and a
        // premature flag.
        DLog.devf("Profiler: %s", trace);
    }

    @Override
    public void onMarker(final Marker marker, @Nullable final Extra extra) {
        // Example: marker PLAYBACK_ONPREPARED with extra "x" logs "Profiler: marker
        // PLAYBACK_ONPREPARED (x)". With no extra, the parentheses are dropped.
        DLog.devf("Profiler: marker %s%s", marker.getName(), extra == null ? "" : " (" + extra.getName() + ")");
    }

    @Override
    public void onTimerMetric(final TimerMetric timerMetric) {
        DLog.devf("Profiler: timer %s = %d ms", timerMetric.getName(), timerMetric.getDurationMillis());
    }

    @Override
    public void onCounterMetric(final CounterMetric counterMetric) {
        // Logs the counter's count, which is 1 for the counter types in this code.
        DLog.devf("Profiler: counter %s += %d", counterMetric.getName(), counterMetric.getCount());
    }
}
