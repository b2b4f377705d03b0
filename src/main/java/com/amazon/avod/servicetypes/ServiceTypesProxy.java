package com.amazon.avod.servicetypes;

import android.os.Trace;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What the generated service type parsers report to: trace sections around a parse and the field
 * failures they skip.
 */
public final class ServiceTypesProxy {
    private static final String TAG = "ServiceTypes";
    private static final ServiceTypesProxy INSTANCE = new ServiceTypesProxy();

    private final AtomicInteger mNextCookie = new AtomicInteger();

    private ServiceTypesProxy() {
    }

    @Nonnull
    public static ServiceTypesProxy getInstance() {
        return INSTANCE;
    }

    /** Opens a trace section; the returned session closes it in {@link #endTrace(Object)}. */
    @Nonnull
    public Object beginTrace(@Nonnull final String name) {
        final TraceSession session = new TraceSession(name, mNextCookie.incrementAndGet());
        Trace.beginAsyncSection(session.mName, session.mCookie);
        return session;
    }

    public void endTrace(@Nullable final Object session) {
        if (session instanceof TraceSession) {
            final TraceSession traceSession = (TraceSession) session;
            Trace.endAsyncSection(traceSession.mName, traceSession.mCookie);
        }
    }

    /** Logs a failure the parser recovered from. */
    public void exception(@Nonnull final Exception e, @Nonnull final String message) {
        Log.w(TAG, message, e);
    }

    private static final class TraceSession {
        private final String mName;
        private final int mCookie;

        TraceSession(final String name, final int cookie) {
            // Trace section names are limited to 127 characters.
            mName = name.length() > 127 ? name.substring(0, 127) : name;
            mCookie = cookie;
        }
    }
}
