/*
 * ProfilerListener that maps each trace to an async systrace section. The section opens on begin
 * and closes on end; all other events are ignored.
 */
package com.amazon.avod.perf.internal;

import android.content.Context;

import com.amazon.avod.perf.CounterMetric;
import com.amazon.avod.perf.Extra;
import com.amazon.avod.perf.Marker;
import com.amazon.avod.perf.TimerMetric;

import javax.annotation.Nullable;

/**
 * Shows ended traces in systrace, as async sections.
 */
public class SystraceReporter implements ProfilerListener {
    @Override
    public void onProfilerStart() {
    }

    @Override
    public void onProfilerStop(@Nullable final Context context) {
    }

    @Override
    public void onTraceBegin(final Trace trace) {
        // The cookie is the key's identity hash. This keeps two traces with the same name as
        // separate sections, and the end must be given a trace with the same key object.
        android.os.Trace.beginAsyncSection(sectionName(trace), System.identityHashCode(trace.getKey()));
    }

    @Override
    public void onTraceEnd(final Trace trace) {
        android.os.Trace.endAsyncSection(sectionName(trace), System.identityHashCode(trace.getKey()));
    }

    @Override
    public void onMarker(final Marker marker, @Nullable final Extra extra) {
    }

    @Override
    public void onTimerMetric(final TimerMetric timerMetric) {
    }

    @Override
    public void onCounterMetric(final CounterMetric counterMetric) {
    }

    /**
     * Both begin and end shorten names in the same way, so a long name still matches its pair. For
     * example, a 200-character name becomes its first 127 characters.
     */
    private static String sectionName(final Trace trace) {
        // The key's name has its arguments already formatted in.
        final String name = trace.getKey().getName();
        // systrace section names are limited to 127 characters
        return name.length() > 127 ? name.substring(0, 127) : name;
    }
}
