/*
 * Filters log lines by Android log priority against the configured minimum and writes the rest
 * under one tag. A dropped line is never formatted.
 */
package com.amazon.bolthttp.internal;

import android.util.Log;

import com.amazon.bolthttp.BoltConfig;

import javax.annotation.Nonnull;

/**
 * Writes the client's log lines at or above the configured priority, formatting them only then.
 */
public final class Logger {
    private static final String TAG = "BoltHttp";

    private final int mMinPriority;

    public enum Type {
        VERBOSE(Log.VERBOSE),
        DEBUG(Log.DEBUG),
        INFO(Log.INFO),
        WARN(Log.WARN),
        ERROR(Log.ERROR);

        private final int mPriority;

        Type(final int priority) {
            mPriority = priority;
        }
    }

    public Logger(@Nonnull final BoltConfig config) {
        mMinPriority = config.getMinLogPriority();
    }

    public void log(@Nonnull final Type type, @Nonnull final String format, final Object... args) {
        // With a minimum of Log.INFO (4), a DEBUG line (3) returns here before String.format runs.
        if (type.mPriority < mMinPriority) {
            return;
        }
        // Without args the format is printed as it is, so a stray % in a plain message cannot make
        // String.format throw.
        Log.println(type.mPriority, TAG, args.length == 0 ? format : String.format(format, args));
    }
}
