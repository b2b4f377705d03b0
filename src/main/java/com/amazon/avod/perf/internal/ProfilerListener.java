/*
 * Callbacks every reporter implements, here FileReporter, LogcatReporter and SystraceReporter.
 * Each acts only on the events it cares about and leaves the rest empty.
 */
package com.amazon.avod.perf.internal;

import android.content.Context;

import com.amazon.avod.perf.CounterMetric;
import com.amazon.avod.perf.Extra;
import com.amazon.avod.perf.Marker;
import com.amazon.avod.perf.TimerMetric;

import javax.annotation.Nullable;

/**
 * Receives what the Profiler records.
 */
public interface ProfilerListener {
    void onProfilerStart();

    /**
     * The context may be null.
     */
    void onProfilerStop(@Nullable Context context);

    /**
     * SystraceReporter pairs a begin with its end by the identity of the trace's key.
     */
    void onTraceBegin(Trace trace);

    void onTraceEnd(Trace trace);

    void onMarker(Marker marker, @Nullable Extra extra);

    void onTimerMetric(TimerMetric timerMetric);

    void onCounterMetric(CounterMetric counterMetric);
}
