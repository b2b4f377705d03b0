/*
 * ProfilerListener that turns events into CSV lines of four fields: kind, name, then two
 * kind-specific fields. It buffers the lines under the object's lock and appends them to the
 * profiler's log file when the buffer reaches its limit or the profiler stops. Trace begins write
 * nothing, so each ended trace yields one line carrying both its begin offset and its duration.
 */
package com.amazon.avod.perf.internal;

import android.content.Context;

import com.amazon.avod.perf.CounterMetric;
import com.amazon.avod.perf.Extra;
import com.amazon.avod.perf.Marker;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.perf.TimerMetric;
import com.amazon.avod.util.DLog;
import com.google.common.collect.Lists;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

/**
 * Writes what the Profiler records as CSV lines to {@link Profiler#getFileLoggingPath()}. Lines are
 * kept in memory and written when the buffer is full or the profiler stops.
 */
public class FileReporter implements ProfilerListener {
    private final int mMaxBufferSize;
    private final List<String> mBuffer = Lists.newArrayList();

    public FileReporter(final int maxBufferSize) {
        // A zero or negative size is raised to 1, so every line is written as soon as it is added.
        mMaxBufferSize = Math.max(1, maxBufferSize);
    }

    @Override
    public void onProfilerStart() {
        add("ProfilerStart,,,");
    }

    /**
     * Synchronized so the stop line and the final flush happen together. The flush empties the
     * buffer even when it is below the limit.
     */
    @Override
    public synchronized void onProfilerStop(@Nullable final Context context) {
        add("ProfilerStop,,,");
        flush();
    }

    /**
     * Begin writes nothing; the end line carries both times.
     */
    @Override
    public void onTraceBegin(final Trace trace) {
    }

    @Override
    public void onTraceEnd(final Trace trace) {
        // Example: a trace named "load,a" that began 15 ms into recording and ran 200 ms gives
        // "Trace,load;a,15,200".
        add(String.format(Locale.US, "Trace,%s,%d,%d", csv(trace.getName()), trace.getBeginOffsetMillis(),
                trace.getDurationMillis()));
    }

    @Override
    public void onMarker(final Marker marker, @Nullable final Extra extra) {
        // The extra's name goes in the third field and the fourth stays empty. With no extra, the
        // line ends in two commas, e.g. "Marker,X,,".
        add(String.format(Locale.US, "Marker,%s,%s,", csv(marker.getName()), extra == null ? "" : csv(extra.getName())));
    }

    @Override
    public void onTimerMetric(final TimerMetric timerMetric) {
        add(String.format(Locale.US, "Timer,%s,%d,%d", csv(timerMetric.getName()), timerMetric.getStartTimeMillis(),
                timerMetric.getDurationMillis()));
    }

    @Override
    public void onCounterMetric(final CounterMetric counterMetric) {
        // The fourth field is left empty, e.g. "Counter,name,1," for a count of 1.
        add(String.format(Locale.US, "Counter,%s,%d,", csv(counterMetric.getName()), counterMetric.getCount()));
    }

    private synchronized void add(final String line) {
        mBuffer.add(line);
        // The check uses >=, so the buffer is written once its size reaches the limit.
        if (mBuffer.size() >= mMaxBufferSize) {
            flush();
        }
    }

    private synchronized void flush() {
        // Skipped when empty, so an empty flush does not open the file.
        if (mBuffer.isEmpty()) {
            return;
        }
        // The append flag keeps lines from earlier flushes and runs. Try-with-resources closes the
        // writer even if a write throws.
        try (Writer writer = new FileWriter(Profiler.getFileLoggingPath(), true)) {
            for (final String line : mBuffer) {
                writer.write(line);
                writer.write('\n');
            }
        } catch (final IOException e) {
            // The IOException is only logged, so callers of add and onProfilerStop never see it.
            DLog.exceptionf(e, "Profiler: could not write %s", Profiler.getFileLoggingPath());
        }
        // Cleared whether or not the write succeeded, so the buffer never holds more than the
        // limit.
        mBuffer.clear();
    }

    private static String csv(final String value) {
        // Commas become semicolons so a name cannot shift the columns, e.g. "a,b" becomes "a;b".
        return value.replace(',', ';');
    }
}
