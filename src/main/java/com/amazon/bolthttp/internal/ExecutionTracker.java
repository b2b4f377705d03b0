/*
 * Opens an async system-trace section when a request execution starts and closes it on end(). Each
 * tracker has its own cookie, so executions that overlap under the same section name stay apart.
 */
package com.amazon.bolthttp.internal;

import android.os.Trace;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Marks one request execution in the system trace, from start until {@link #end()}.
 */
public final class ExecutionTracker {
    private static final String SECTION = "BoltHttpClient.execute";
    /**
     * All trackers share this counter, and incrementAndGet keeps cookies distinct across threads;
     * the first cookie is 1.
     */
    private static final AtomicInteger NEXT_COOKIE = new AtomicInteger();

    private final int mCookie;

    private ExecutionTracker(final int cookie) {
        mCookie = cookie;
    }

    public static ExecutionTracker start() {
        final ExecutionTracker tracker = new ExecutionTracker(NEXT_COOKIE.incrementAndGet());
        Trace.beginAsyncSection(SECTION, tracker.mCookie);
        return tracker;
    }

    public void end() {
        // Must pass the same name and cookie that start() used, or the open section would not be
        // closed.
        Trace.endAsyncSection(SECTION, mCookie);
    }
}
