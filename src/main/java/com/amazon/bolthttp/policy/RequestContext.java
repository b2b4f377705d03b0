package com.amazon.bolthttp.policy;

import android.os.SystemClock;

import javax.annotation.Nonnegative;
import javax.annotation.Nullable;

/**
 * The attempts made so far for a request: how many were started, the last failure and the time
 * since the first. Retry and backoff policies decide from it.
 */
public class RequestContext {
    private final long mStartTimeMillis = SystemClock.elapsedRealtime();
    private int mAttemptCount;
    private Exception mLastFailure;

    /** Attempts started so far; 0 before the first. */
    @Nonnegative
    public int getAttemptCount() {
        return mAttemptCount;
    }

    public void onStartNextAttempt() {
        mAttemptCount++;
    }

    public void onAttemptFailure(final Exception failure) {
        mLastFailure = failure;
    }

    /** The failure of the last failed attempt, or null when none failed. */
    @Nullable
    public Exception getLastFailure() {
        return mLastFailure;
    }

    /** Milliseconds since this context was made. */
    public long getTotalElapsedTime() {
        return SystemClock.elapsedRealtime() - mStartTimeMillis;
    }
}
