/*
 * Passes driver events and metrics to an AudioDriverEventsListener on one background thread, so
 * callers never run listener code themselves. Every metric helper funnels into asyncReportMetric.
 * That method counts occurrences per event type in a map and forwards only the occurrences whose
 * count is a power of two, logging each one it forwards. The typed helpers fix the event name and
 * map their arguments onto the generic string and number slots.
 */
package com.amazon.digitalmusicplayback.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.digitalmusicplayback.AudioFormat;
import com.amazon.digitalmusicplayback.AudioSampleFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

class DriverEventReporter {
    private final LoggingFacade.Logger mLogger;
    private final Context mApplicationContext;
    private final AudioDriverEventsListener mAudioDriverEventsListener;
    /**
     * Occurrence count per event name; entries are never removed, so each count lasts as long as
     * this object.
     */
    private final HashMap<String, Integer> mEventCounters;
    /**
     * A single thread runs tasks in submission order, so listener callbacks arrive in the order
     * they were posted.
     */
    private final ExecutorService mExecutorService;

    DriverEventReporter(
            @NonNull LoggingFacade loggingFacade,
            @NonNull final Context applicationContext,
            @NonNull final AudioDriverEventsListener audioDriverEventsListener) {
        mLogger = loggingFacade.currentSourceFileLog();
        mApplicationContext = applicationContext;
        mAudioDriverEventsListener = audioDriverEventsListener;
        mEventCounters = new HashMap<>();
        mExecutorService = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "kDriverEventThread");
            }
        });
    }

    public void asyncReportSupportedFormats(final ArrayList<AudioFormat> formats) {
        // Returns at once; the callback runs later on the executor thread.
        mExecutorService.execute(() -> mAudioDriverEventsListener.audioDriverFormatChanged(formats));
    }

    public void asyncReportStalled(final boolean value) {
        // Queued behind any earlier events, so stall changes reach the listener in the order they
        // happened.
        mExecutorService.execute(() -> mAudioDriverEventsListener.audioDriverPlaybackStalled(value));
    }

    /**
     * Report a driver metric. Only occurrences whose count per event type is a power of two are reported.
     *
     * @param eventType  metric name, prefixed with "Android."
     * @param str1       reported as str2
     * @param str2       reported as str3
     * @param str3       reported as str4
     * @param num1       reported as num1
     * @param num2       reported as num2
     * @param num3       reported as num3
     */
    public synchronized void asyncReportMetric(
            final String eventType,
            final String str1,
            final String str2,
            final String str3,
            final Double num1,
            final Double num2,
            final Double num3) {
        // The method is synchronized, so reading, incrementing and storing a count is one step
        // across threads. Example: counts 1, 2, 4 and 8 are forwarded with numOccurrences 1.0,
        // 2.0, 4.0 and 8.0, while counts 3, 5, 6 and 7 are dropped.
        final Integer prevCount = mEventCounters.get(eventType);
        final Integer count = prevCount == null ? 1 : prevCount + 1;
        mEventCounters.put(eventType, count);

        if (IsPowerOfTwo(count)) {
            final double numOccurrences = count.doubleValue();
            final String metricName = "Android." + eventType;
            // The listener also receives the count, so it can tell how many occurrences each
            // report stands for.
            mExecutorService.execute(() -> mAudioDriverEventsListener.audioDriverMetric(metricName, str1, str2, str3, num1, num2, num3, numOccurrences));
            mLogger.info("Driver metric: %s str2='%s' str3='%s' str4='%s' num1=%s num2=%s num3=%s count=%s", metricName, str1, str2, str3, num1, num2, num3, count);
        }
    }

    public void asyncMetricBeginRecovery(final AudioSampleFormat sampleFormat) {
        // The helpers pass the sample format's name in the first string slot and any duration or
        // head position as num1.
        asyncReportMetric("BeginRecovery", sampleFormat.toString(), null, null, null, null, null);
    }

    public void asyncMetricSuccessfulRecovery(final AudioSampleFormat sampleFormat) {
        asyncReportMetric("SuccessfulRecovery", sampleFormat.toString(), null, null, null, null, null);
    }

    public void asyncMetricFailedRecovery(final AudioSampleFormat sampleFormat) {
        asyncReportMetric("FailedRecovery", sampleFormat.toString(), null, null, null, null, null);
    }

    public void asyncMetricUnrecoverableState(final String state) {
        asyncReportMetric("Unrecoverable", state, null, null, null, null, null);
    }

    public void asyncMetricNonProgression(final AudioSampleFormat sampleFormat, final long msSinceLastPlaybackHead) {
        asyncReportMetric("NonProgression", sampleFormat.toString(), null, null, (double)msSinceLastPlaybackHead, null, null);
    }

    public void asyncMetricNonConsumption(final AudioSampleFormat sampleFormat, final long msSinceLastConsumed) {
        asyncReportMetric("NonConsumption", sampleFormat.toString(), null, null, (double)msSinceLastConsumed, null, null);
    }

    public void asyncMetricNoLongerInitialized(final AudioSampleFormat sampleFormat, final int playbackHeadPosition) {
        asyncReportMetric("NoLongerInitialized", sampleFormat.toString(), null, null, (double)playbackHeadPosition, null, null);
    }

    public void asyncMetricConsecutiveWriteErrors(final AudioSampleFormat sampleFormat, final int playbackHeadPosition) {
        asyncReportMetric("ConsecutiveWriteErrors", sampleFormat.toString(), null, null, (double)playbackHeadPosition, null, null);
    }

    public void asyncMetricNoRoutedDevice() {
        asyncReportMetric("NoRoutedDevice", null, null, null, null, null, null);
    }

    public void asyncMetricNoOutputDevices() {
        asyncReportMetric("NoOutputDevices", null, null, null, null, null, null);
    }

    public void asyncMetricUnhandledException(final Exception e, final String where) {
        // All unhandled exceptions share one counter whatever their text, so the reports thin out
        // across all of them together.
        asyncReportMetric("UnhandledException", e.toString(), where, null, null, null, null);
    }

    public void asyncMetricAndLogProgrammingError(final LoggingFacade.Logger logger, final String where, final String message, final Object... args) {
        String messageWithVarArgs;
        try {
            // A malformed format string or mismatched arguments fall back to the raw message.
            messageWithVarArgs = String.format(message, args);
        } catch (IllegalFormatException e) {
            messageWithVarArgs = message;  // can't interpret format string, just use it as-is
        }

        // The message goes in as an argument rather than as the format, so any % it contains is
        // not read as a format code again.
        logger.error("%s", messageWithVarArgs);
        // Different messages all share the ProgrammingError counter, so, for example, a third
        // distinct error is not forwarded.
        asyncReportMetric("ProgrammingError", messageWithVarArgs, where, null, null, null, null);
    }

    public static boolean IsPowerOfTwo(final int value) {
        // Subtracting one flips the lowest set bit and every bit below it. For 8 (1000) and 7
        // (0111) the AND gives 0, so the result is true; for 6 (110) and 5 (101) it gives 100, so
        // the result is false.
        return (value & (value - 1)) == 0;
    }
}
