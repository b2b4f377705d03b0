/*
 * Mutable record of one span. begin stamps the elapsed-realtime start, and one of the end methods
 * stamps the end and the recording start. The getters derive the offset and duration from those
 * fields, and endPrematurely also flags the trace. Until both begin and an end have run, the
 * derived values are meaningless.
 */
package com.amazon.avod.perf.internal;

import android.os.SystemClock;

import com.amazon.avod.perf.TraceKey;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One timed span of work, from begin() to one of the end calls. Times are elapsed-realtime millis.
 */
public class Trace {
    private final TraceKey mKey;
    /**
     * -1 marks "not begun" (and for mEndTime, "not ended").
     */
    private long mBeginTime = -1;
    private long mEndTime = -1;
    /**
     * Used only to turn the begin time into an offset, and 0 until an end call.
     */
    private long mRecordingStartTime;
    @Nullable
    private String mEndDebugName;
    private boolean mIsPremature;

    public Trace(@Nonnull final TraceKey key) {
        mKey = Preconditions.checkNotNull(key, "key");
    }

    public void begin() {
        mBeginTime = SystemClock.elapsedRealtime();
    }

    public void end(@Nullable final String endDebugName, final long recordingStartTime) {
        // Ends now, on the same clock as begin.
        endRetroactively(endDebugName, recordingStartTime, SystemClock.elapsedRealtime());
    }

    /** Ends a trace that was still open when recording stopped. */
    public void endPrematurely(@Nullable final String endDebugName, final long recordingStartTime) {
        end(endDebugName, recordingStartTime);
        // The flag is set after the times, so a premature trace has the same times a normal end
        // would give.
        mIsPremature = true;
    }

    /**
     * endTime must come from elapsedRealtime like the begin time. It is not checked against the
     * begin time.
     */
    public void endRetroactively(@Nullable final String endDebugName, final long recordingStartTime,
                                 final long endTime) {
        mEndDebugName = endDebugName;
        mRecordingStartTime = recordingStartTime;
        mEndTime = endTime;
    }

    @Nonnull
    public TraceKey getKey() {
        return mKey;
    }

    @Nonnull
    public String getName() {
        // Example: key "load" ended with "ok" gives "load:ok". A null end name gives just "load".
        return mEndDebugName == null ? mKey.getName() : mKey.getName() + ":" + mEndDebugName;
    }

    /** @return the begin time relative to the start of recording */
    public long getBeginOffsetMillis() {
        // Example: begin 5000 and recording start 4200 give 800. Before any end call the recording
        // start is 0, so this returns the raw begin time.
        return mBeginTime - mRecordingStartTime;
    }

    public long getDurationMillis() {
        // Example: begin 5000 and end 5350 give 350. Before an end call the result is -1 - 5000 =
        // -5001.
        return mEndTime - mBeginTime;
    }

    public boolean isPremature() {
        return mIsPremature;
    }

    @Override
    public String toString() {
        // The thread name comes from the key.
        return String.format(Locale.US, "Trace[name=%s, thread=%s, begin=%d, duration=%d%s]", getName(),
                mKey.getThread().getName(), getBeginOffsetMillis(), getDurationMillis(),
                mIsPremature ? ", premature" : "");
    }
}
