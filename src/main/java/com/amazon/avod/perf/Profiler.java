package com.amazon.avod.perf;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;

import com.amazon.avod.core.Framework;
import com.amazon.avod.metrics.pmet.EnumeratedCounterMetricTemplate;
import com.amazon.avod.metrics.pmet.MetricParameter;
import com.amazon.avod.metrics.pmet.internal.ValidatedCounterMetric;
import com.amazon.avod.perf.internal.FileReporter;
import com.amazon.avod.perf.internal.LogcatReporter;
import com.amazon.avod.perf.internal.PerfSettings;
import com.amazon.avod.perf.internal.ProfilerListener;
import com.amazon.avod.perf.internal.SystraceReporter;
import com.amazon.avod.perf.internal.Trace;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * Generates Tracing information about the application (markers, timings, etc...).
 */
public final class Profiler {
    
    /**
     * Levels are compared by their number: a trace is kept only when its number is at most the
     * configured trace level. With level 2, CRITICAL and INFO pass while DEBUG, VERBOSE and TMI
     * are dropped. TMI needs a level of 100 or more.
     */
    public enum TraceLevel {
        CRITICAL(1), INFO(2), DEBUG(3), VERBOSE(4), TMI(100);
        final int mTraceLvl;
        private TraceLevel(final int traceLvl) {
            this.mTraceLvl = traceLvl;
        }
    }

    /**
     * Written only inside synchronized static methods, which lock Profiler.class, and handed to
     * listeners from there.
     */
    @GuardedBy("Profiler.class")
    static Marker mCurrentMarker;
    @GuardedBy("Profiler.class")
    static Extra  mCurrentExtra;
    /**
     * Resolved once, when the class loads.
     */
    private static String sFileLoggingPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "aivProfiler.csv";
    private static boolean sIsFileLoggingExternal = true;
    private static boolean sIsFileLoggingEnabled;
    private static boolean sIsLazyFormattingEnabled = true;
    /**
     * Starts at 0, which filters out every level until initialize or setTraceLevel raises it.
     */
    private static int sTraceLevel;
    private static volatile long mRecordingStartTime;
    private static volatile boolean mIsRecording          = false;
    /**
     * Integer.MIN_VALUE means no trace has begun yet. The first beginTrace replaces it with the
     * elapsed-realtime clock.
     */
    private static volatile long    mFirstTraceTime       = Integer.MIN_VALUE;
    /**
     * A concurrent map because beginTrace, endTrace and cancelTrace are not synchronized and may
     * run on any thread.
     */
    private static final Map<TraceKey, Trace> mTraces     = Maps.newConcurrentMap();
    /**
     * Iterated only from trigger, under the class lock.
     */
    private static List<MarkerMetric> mMetrics       = Lists.newLinkedList();
    /**
     * Always an immutable set that is replaced and never changed in place. A loop over it keeps
     * the snapshot it started with, even if listeners are added meanwhile.
     */
    private static volatile @Nonnull Set<ProfilerListener> mProfilerListeners = Collections.emptySet();
    /**
     * Lets only the first initialize call take effect.
     */
    private static final AtomicBoolean mInitializeCalled   = new AtomicBoolean(false);

    /** Systrace reporting is only added in debug configurations. */
    static {
        
        // Logcat reporting is always present. Systrace is added only in debug configurations.
        if (Framework.isDebugConfigurationEnabled()) {
            mProfilerListeners = ImmutableSet.<ProfilerListener>of(new LogcatReporter(), new SystraceReporter());
        } else {
            mProfilerListeners = ImmutableSet.<ProfilerListener>of(new LogcatReporter());
        }     
    }

    /**
     * To add new ProfilerListener like the inbuilt LogcatReporter and SystraceReporter.
     */
    public static void addListener(final @Nonnull ProfilerListener profilerListener){
        Preconditions.checkNotNull(profilerListener, "profilerListener");
        // Goes through addListeners so the set is rebuilt rather than mutated.
        addListeners(Sets.newHashSet(profilerListener));
    }

    /**
     * To add a variety of new ProfilerListener like the inbuilt LogcatReporter and SystraceReporter.
     * Note: the given listeners are added to the existing ones.
     */
    public synchronized static void addListeners(final @Nonnull Set<ProfilerListener> profilerListeners){
        Preconditions.checkNotNull(profilerListeners, "profilerListeners");
        // The builder drops duplicates, so a listener already present (by equals) stays once, in
        // its earlier position.
        mProfilerListeners = new ImmutableSet.Builder<ProfilerListener>()
                .addAll(mProfilerListeners)
                .addAll(profilerListeners)
                .build();
    }

    /**
     * Start the profiler.
     * Note: once invoked caller is responsible for turning off the profiler with {@link #stop(Context)}.
     */
    public synchronized static void start() {
        start(SystemClock.elapsedRealtime());
    }

    /**
     * Start the profiler with a given startTime.
     * Note: once invoked caller is responsible for turning off the profiler with {@link #stop(Context)}.
     */
    public synchronized static void start(final long startTime) {
        // Written before the volatile recording flag, so any thread that sees recording on also
        // sees this start time.
        mRecordingStartTime = startTime;
        mIsRecording = true;
        for (final ProfilerListener listener : mProfilerListeners) {
            listener.onProfilerStart();
        }
    }

    /**
     * Stop the profiler.
     * 
     * @param context
     *            App Context used by the reporters to write out the logs, can be null
     */
    public synchronized static void stop(final @Nullable Context context) {
        // Cleared first, so traces and metrics arriving from other threads stop being reported
        // while the open traces are flushed.
        mIsRecording = false;

        // Every still-open trace is ended as premature and delivered, even though recording is
        // already off. Each trace is removed from the map as it is delivered.
        for (final Map.Entry<TraceKey, Trace> entry : mTraces.entrySet()) {
            final Trace trace = mTraces.remove(entry.getKey());
            if (trace == null) {
                continue;
            }
            trace.endPrematurely(null, mRecordingStartTime);
            for (final ProfilerListener listener : mProfilerListeners) {
                listener.onTraceEnd(trace);
            }
        }
        
        // Listeners are told to stop only after every open trace has been delivered to them.
        for (final ProfilerListener listener : mProfilerListeners) {
            listener.onProfilerStop(context);
        }
    }

    /**
     * <p>Trigger the registration of a Marker with no extra information.
     * Does not trace, only notifies listeners.
     * 
     * 
     * @param marker The triggered marker
     * @see Marker
     * @see MarkerMetric
     */
    public synchronized static void trigger(final Marker marker) {
        trigger(marker, null);
    }

    /**
     * <p>Trigger the registration of a Marker with additional information.
     * Does not trace, only notifies listeners.
     * 
     * 
     * @param marker The triggered marker
     * @param extra The extra information about the Marker
     * @see Extra
     */
    public synchronized static void trigger(final Marker marker, final Extra extra) {
        // Stored even when not recording. A null extra replaces the previous one.
        mCurrentMarker = marker;
        mCurrentExtra = extra;
        
        if (mIsRecording) {
            for (final ProfilerListener listener : mProfilerListeners) {
                listener.onMarker(mCurrentMarker, mCurrentExtra);
            }
        }
        
        // Metrics advance on every marker whether or not recording is on; only reporting depends
        // on it. A completed metric is always reset, so its next measurement starts fresh.
        for (final MarkerMetric metric : mMetrics) {
            final boolean complete = metric.onMarker();
            if (complete) {
                if (mIsRecording) {
                    reportMetric(metric);
                }
                
                metric.reset();
            }
        }
    }

    private synchronized static void reportMetric(final MarkerMetric svodMetric) {
        // TimerMetric is tested first, so a metric that is both kinds is reported as a timer. Any
        // other kind throws IllegalArgumentException, which propagates out of trigger.
        if (svodMetric instanceof TimerMetric) {
            reportTimerMetric((TimerMetric) svodMetric);
        } else if (svodMetric instanceof CounterMetric) {
            reportCounterMetric((CounterMetric) svodMetric);
        } else {
            throw new IllegalArgumentException("Metric type is invalid.");
        }
    }

    /**
     * <p>Report the recording of a {@link TimerMetric} with the current timestamp.
     * @param timerMetric {@link TimerMetric} to notify all listeners about
     */
    public synchronized static void reportTimerMetric(final TimerMetric timerMetric) {
        if (mIsRecording) {
            for (final ProfilerListener listener : mProfilerListeners) {
                listener.onTimerMetric(timerMetric);
            }
        }
    }

    /** Report the recording of a {@link CounterMetric}.
     * @param counterMetric {@link CounterMetric}
     * @deprecated use {@link #reportCounterFromValidatedCounterMetric(ValidatedCounterMetric)} instead.
     */
    @Deprecated
    public synchronized static void reportCounterMetric(final CounterMetric counterMetric) {
        if (mIsRecording) {
            for (final ProfilerListener listener : mProfilerListeners) {
                listener.onCounterMetric(counterMetric);
            }
        }
    }

    public synchronized static void reportCounterWithNameParameters(
            @Nonnull final EnumeratedCounterMetricTemplate metric,
            @Nonnull final ImmutableList<MetricParameter> nameParameters) {
        // No value parameters: the counter is formatted from name parameters only.
        reportCounterWithParameters(metric, nameParameters, ImmutableList.<ImmutableList<MetricParameter>>of());
    }
    
    public synchronized static void reportCounterWithValueParameters(
            @Nonnull final EnumeratedCounterMetricTemplate metric,
            @Nonnull final ImmutableList<ImmutableList<MetricParameter>> valueParameters) {
        // No name parameters: the counter is formatted from value parameters only.
        reportCounterWithParameters(metric, ImmutableList.<MetricParameter>of(), valueParameters);
    }
    
    public synchronized static void reportCounterWithValueParameters(
        @Nonnull final EnumeratedCounterMetricTemplate metric,
        @Nonnull final ImmutableList<ImmutableList<MetricParameter>> valueParameters,
        final long timestamp) {
        reportCounterWithParameters(metric, ImmutableList.<MetricParameter>of(), valueParameters, timestamp);
    }
    
    public synchronized static void reportCounterWithParameters(
            @Nonnull final EnumeratedCounterMetricTemplate metric,
            @Nonnull final ImmutableList<MetricParameter> nameParameters,
            @Nonnull final ImmutableList<ImmutableList<MetricParameter>> valueParameters) {
        Preconditions.checkNotNull(metric, "metric");
        Preconditions.checkNotNull(nameParameters, "nameParameters");
        Preconditions.checkNotNull(valueParameters, "valueParameters");
        // The formatted counter goes through the same recording-gated delivery as every other
        // counter.
        reportCounter(metric.format(nameParameters, valueParameters));
    }
    
    public synchronized static void reportCounterWithParameters(
            @Nonnull final EnumeratedCounterMetricTemplate metric,
            @Nonnull final ImmutableList<MetricParameter> nameParameters,
            @Nonnull final ImmutableList<ImmutableList<MetricParameter>> valueParameters,
            final long timestamp) {
        Preconditions.checkNotNull(metric, "metric");
        Preconditions.checkNotNull(nameParameters, "nameParameters");
        Preconditions.checkNotNull(valueParameters, "valueParameters");
        reportCounter(metric.format(nameParameters, valueParameters, timestamp));
    }

    /**
     * <p>Report the recording of a {@link CounterMetric} with the current timestamp.
     * @param metric {@link CounterMetric} to notify all listeners about
     */
    public synchronized static void reportCounterFromValidatedCounterMetric(
            @Nonnull final ValidatedCounterMetric metric) {
        Preconditions.checkNotNull(metric, "metric");
        reportCounter(metric);
    }

    /**
     * <p>Report the recording of a {@link CounterMetric} with the current timestamp.
     * @param metric {@link CounterMetric} to notify all listeners about
     */
    private synchronized static void reportCounter(@Nonnull final CounterMetric metric) {
        Preconditions.checkNotNull(metric, "metric");
        if (mIsRecording) {
            for (final ProfilerListener listener : mProfilerListeners) {
                listener.onCounterMetric(metric);
            }
        }
    }

    /**
     * <p>Increment a counter with the specified name.
     *  
     * @param name the name of the counter to increment
     * @deprecated use {@link #reportCounterFromValidatedCounterMetric(ValidatedCounterMetric)}
     * with {@link EnumeratedCounterMetricTemplate} and {@link ValidatedCounterMetric} instead.
     */
    @Deprecated
    public synchronized static void incrementCounter(final String name) {
        // Checked before building the counter, so nothing is allocated while not recording.
        if (mIsRecording) {
            reportCounterMetric(new SimpleCounterMetric(name));
        }
    }

    /**
     * <p>Begin a new traces with the given name arguments formatting is reserved for the writer.
     * Trace records its the {@link Thread} name and timestamp when begin trace was called.
     * 
     * <p>Note: If the {@link TraceKey} created is not ended or
     * {@see Profiler.endTrace()}, then no logging will occur.
     * 
     * <p>Important: The trace is NOT threadsafe, do not call begin and end across
     * multiple threads.
     * 
     * 
     * @param level Trace Level of the Trace
     * @param debugName The name of the Trace
     * @return Returns a {@link TraceKey} to be used for ending the Trace, or null if it is not loggable
     * @see Trace
     * @see TraceKey
     */
    public @Nullable static TraceKey beginTrace(final @Nonnull TraceLevel level,
                                                final @Nullable String debugName) {
        // The filter runs before any other work, so a filtered call returns null without
        // registering a trace. endTrace and cancelTrace accept that null and do nothing.
        if (level.mTraceLvl > sTraceLevel || debugName == null) {
            return null;
        }
        return beginTraceInternal(debugName);
    }
    
    /**
     * <p>Begin a new traces with the given name arguments formatting is reserved for the writer.
     * Trace records its the {@link Thread} name and timestamp when begin trace was called.
     * 
     * <p>Note: If the {@link TraceKey} created is not ended or
     * {@see Profiler.endTrace()}, then no logging will occur.
     * 
     * <p>Important: The trace is NOT threadsafe, do not call begin and end across
     * multiple threads.
     * 
     * 
     * @param level Trace Level of the Trace
     * @param debugName The name of the Trace
     * @param arg1 to args to format into the name string
     * @return Returns a {@link TraceKey} to be used for ending the Trace, or null if it is not loggable
     * @see Trace
     * @see TraceKey
     */
    public @Nullable static TraceKey beginTrace(final @Nonnull TraceLevel level,
                                                final @Nullable String debugName,
                                                final @Nullable Object arg1) {
        // The fixed-argument overloads test before the varargs array is built, so a filtered call
        // creates no array.
        if (level.mTraceLvl > sTraceLevel || debugName == null) {
            return null;
        }
        return beginTraceInternal(debugName, arg1);
    }

    /**
     * <p>Begin a new traces with the given name arguments formatting is reserved for the writer.
     * Trace records its the {@link Thread} name and timestamp when begin trace was called.
     * 
     * <p>Note: If the {@link TraceKey} created is not ended or
     * {@see Profiler.endTrace()}, then no logging will occur.
     * 
     * <p>Important: The trace is NOT threadsafe, do not call begin and end across
     * multiple threads.
     *
     * @param level Trace Level of the Trace
     * @param debugName The name of the Trace
     * @param arg1 to args to format into the name string
     * @param arg2 to args to format into the name string
     * @return Returns a {@link TraceKey} to be used for ending the Trace, or null if it is not loggable
     * @see Trace
     * @see TraceKey
     */
    public @Nullable static TraceKey beginTrace(final @Nonnull TraceLevel level,
                                                final @Nullable String debugName,
                                                final @Nullable Object arg1,
                                                final @Nullable Object arg2) {
        if (level.mTraceLvl > sTraceLevel || debugName == null) {
            return null;
        }
        return beginTraceInternal(debugName, arg1, arg2);
    }

    /**
     * <p>Begin a new traces with the given name arguments formatting is reserved for the writer.
     * Trace records its the {@link Thread} name and timestamp when begin trace was called.
     * 
     * <p>Note: If the {@link TraceKey} created is not ended or
     * {@see Profiler.endTrace()}, then no logging will occur.
     * 
     * <p>Important: The trace is NOT threadsafe, do not call begin and end across
     * multiple threads.
     * 
     * 
     * @param level Trace Level of the Trace
     * @param debugName The name of the Trace
     * @param arg1 to args to format into the name string
     * @param arg2 to args to format into the name string
     * @param arg3 to args to format into the name string
     * @return Returns a {@link TraceKey} to be used for ending the Trace, or null if it is not loggable
     * @see Trace
     * @see TraceKey
     */
    public @Nullable static TraceKey beginTrace(final @Nonnull TraceLevel level,
                                                final @Nullable String debugName,
                                                final @Nullable Object arg1,
                                                final @Nullable Object arg2,
                                                final @Nullable Object arg3) {
        if (level.mTraceLvl > sTraceLevel || debugName == null) {
            return null;
        }
        return beginTraceInternal(debugName, arg1, arg2, arg3);
    }
    
    /**
     * <p>Begin a new traces with the given name arguments formatting is reserved for the writer.
     * Trace records its the {@link Thread} name and timestamp when begin trace was called.
     * 
     * <p>Note: If the {@link TraceKey} created is not ended or
     * {@see Profiler.endTrace()}, then no logging will occur.
     * 
     * <p>Important: The trace is NOT threadsafe, do not call begin and end across
     * multiple threads.
     * 
     * 
     * @param level Trace Level of the Trace
     * @param debugName The name of the Trace
     * @param arguments to args to format into the name string
     * @return Returns a {@link TraceKey} to be used for ending the Trace, or null if it is not loggable
     * @see Trace
     * @see TraceKey
     */
    public @Nullable static TraceKey beginTrace(final @Nonnull TraceLevel level,
                                                final @Nullable String debugName,
                                                final @Nullable Object... arguments) {
        if (level.mTraceLvl > sTraceLevel || debugName == null) {
            return null;
        }
        return beginTraceInternal(debugName, arguments);
    }
    
    /**
     * <p>Begin a new traces with the given name arguments formatting is reserved for the writer.
     * Trace records its the {@link Thread} name and timestamp when begin trace was called.
     * 
     * <p>Note: If the {@link TraceKey} created is not ended or
     * {@see Profiler.endTrace()}, then no logging will occur.
     * 
     * <p>Important: The trace is NOT threadsafe, do not call begin and end across
     * multiple threads.
     * 
     * 
     * @param level Trace Level of the Trace
     * @param thread The {@link Thread} which the owning Trace will reside on.
     * @param debugName The name of the Trace
     * @param arguments to args to format into the name string
     * @return Returns a {@link TraceKey} to be used for ending the Trace, or null if it is not loggable
     * @see Trace
     * @see TraceKey
     */
    public static TraceKey beginTrace(final @Nonnull TraceLevel level,
                                      final @Nonnull Thread thread,
                                      final String debugName, 
                                      final @Nullable Object...arguments) {
        if (level.mTraceLvl > sTraceLevel || debugName == null) {
            return null;
        }
        // The given thread is recorded in the key instead of the calling one.
        return beginTraceInternal(thread, debugName, arguments);
    }
    
    private static TraceKey beginTraceInternal(final @Nonnull String debugName, 
                                               final @Nullable Object... arguments) {
        return beginTraceInternal(Thread.currentThread(), debugName, arguments);
    }
    
    /**
     * Registers an internal Trace Key.
     */
    private static TraceKey beginTraceInternal(final @Nonnull Thread thread,
                                               final @Nonnull String debugName,
                                               @Nullable Object... arguments) {
        String prevDebugName = debugName;
        
        // Do string formatting here when lazy-formatting is disabled.
        if (!sIsLazyFormattingEnabled 
                && arguments != null
                && arguments.length != 0) {
            
            // With lazy formatting off, the name is formatted here: "load %s" with {"home"}
            // becomes "load home". A pattern that does not match its arguments throws at this
            // point, and only when lazy formatting is off.
            prevDebugName = String.format(
                    // Fixed Locale so the output does not depend on the device locale.
                    Locale.US,
                    debugName, 
                    arguments);
            
            // Cleared so the key carries the finished name and no arguments.
            arguments = null;
        }
        
        final TraceKey tKey = new TraceKey(thread, prevDebugName, arguments);
        
        // Register the trace
        final Trace trace = new Trace(tKey);
        // Begun and registered even when not recording, so a trace begun before start can still be
        // ended and reported after it.
        trace.begin();
        mTraces.put(tKey, trace);

        // Only the first trace sets this time; the initialize trace ends at it.
        if (mFirstTraceTime == Integer.MIN_VALUE) {
            mFirstTraceTime = SystemClock.elapsedRealtime();
        }
        
        // Notify other listeners of trace beginning
        if (mIsRecording) {
            // Listeners hear of the begin only while recording.
            for (final ProfilerListener listener : mProfilerListeners) {        
                listener.onTraceBegin(trace);
            }  
        }
        
        return tKey;
    }
    
    /**
     * <p>End a Trace with the specified {@link TraceKey}.
     * <p> Important! {@link TraceKey} obtained from {@see Profiler.beginTrace} must not be reused.
     * A {@link TraceKey} that was obtained from calling {@see Profiler.beginTrace}, once used,
     * is invalid, and further use will result in no logging.
     * @param traceKey {@link TraceKey} of a Trace to end.
     */
    public static void endTrace(final @Nullable TraceKey traceKey) {
        endTrace(traceKey, null);
    }

    /**
     * <p>End a Trace with the specified {@link TraceKey}.
     * <p> Important! {@link TraceKey} obtained from {@see Profiler::beginTrace} must not be reused.
     * A {@link TraceKey} that was obtained from calling {@see Profiler::beginTrace}, once used,
     * is invalid, and further use will result in no logging.
     * @param traceKey traceKey {@link TraceKey} traceKey of a Trace to end.
     * @param endDebugName endDebugName is used in postfix to construct the string when trace is printed.
     */
    public static void endTrace(final @Nullable TraceKey traceKey, final @Nullable String endDebugName) {
        if (traceKey == null) {
            return;
        }
        
        // Removed whether or not recording is on, so a key that was already ended or cancelled
        // finds nothing and does nothing.
        final Trace trace = mTraces.remove(traceKey);
        if (trace != null) {
            // Outside recording, the trace is dropped without being ended or reported.
            if (mIsRecording) {
                trace.end(endDebugName, mRecordingStartTime);
                for (final ProfilerListener listener : mProfilerListeners) {
                    listener.onTraceEnd(trace);
                }
            }
        }
    }

    /**
     * Same as endTrace, but the trace ends at the given timestamp instead of now.
     */
    private static void endTraceAtTime(@Nullable TraceKey traceKey,
                                       @Nullable String endDebugName,
                                       final long timestamp) {
        if (traceKey == null) {
            return;
        }

        final Trace trace = mTraces.remove(traceKey);
        if (trace != null) {
            if (mIsRecording) {
                trace.endRetroactively(endDebugName, mRecordingStartTime, timestamp);
                for (final ProfilerListener listener : mProfilerListeners) {
                    listener.onTraceEnd(trace);
                }
            }
        }
    }    
    
    /**
     * <p>Cancels a Trace by the specified TraceKey without reporting it.
     * <p>Important!
     * {@link TraceKey} obtained from {@see Profiler.beginTrace} must not be reused.  A {@link TraceKey}
     * that was obtained from calling {@see Profiler.beginTrace}, once used, is invalid, and further use will result in no logging.
     * @param traceKey {@link TraceKey} of a Trace to cancel.
     */
    public static void cancelTrace(final @Nullable TraceKey traceKey) {
        
        // disabled and cancelling traces are mutually exclusive
        if (sTraceLevel > 0 && traceKey != null) {
            // Removes the trace without ending it or notifying listeners. Skipped while the trace
            // level is 0 or below.
            mTraces.remove(traceKey);
        }
    }
    
    public final static void initialize(final @Nonnull PerfSettings perfSettings) {
        // The flag flips before anything else, so later and concurrent calls return at once and
        // the settings are read only once.
        if (mInitializeCalled.getAndSet(true)) {
            return;
        }
        
        Preconditions.checkNotNull(perfSettings, "perfSettings");
        
        sTraceLevel = perfSettings.getTraceLevel();
        
        // Assigns and tests in one step. The file reporter is added on top of the default
        // listeners.
        if (sIsFileLoggingEnabled = perfSettings.isPerfLoggingEnabled()) {
            addListener(new FileReporter(perfSettings.getMemoryBufferMaxSize()));
        }

        sIsLazyFormattingEnabled = perfSettings.isLazyFormattingEnabled();

        // If tracing is enabled at critical level... Add a trace for the time
        // before the first trace
        if (sTraceLevel >= TraceLevel.CRITICAL.mTraceLvl) {
            // A synthetic trace, never begun, is registered and then ended retroactively at the
            // first beginTrace time. It reaches listeners only if recording was already started.
            final TraceKey tKey = new TraceKey(Thread.currentThread(), "VirtualTrace:TimeBeforeFirstTrace");
            mTraces.put(tKey, new Trace(tKey));
            endTraceAtTime(tKey, null, mFirstTraceTime);
        }
    }

    public static boolean isIsFileLoggingEnabled() {
        return sIsFileLoggingEnabled;
    }

    public static String getFileLoggingPath() {
        return sFileLoggingPath;
    }

    public static boolean isFileLoggingPathExternal() {
        return sIsFileLoggingExternal;
    }

    public static boolean isTraceLevelEnabled(TraceLevel traceLvl) {
        // Same comparison as the beginTrace filter, so a true result means a trace at that level
        // would be kept.
        return sTraceLevel >= traceLvl.mTraceLvl;
    }

    /**
     * Sets the current Trace Level of the Profiler.
     * 
     * @param traceLvl the new trace level
     */
    public final static void setTraceLevel(int traceLvl) {
        // Any int is accepted: 0 or below disables every level, and 100 or more enables TMI.
        sTraceLevel = traceLvl;
    }
}
