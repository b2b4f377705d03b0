package com.amazon.avod.perf;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Names one begun trace: the thread it runs on, its name and the arguments to format into it.
 * Each key is its own identity, so two traces of the same name stay apart.
 */
public final class TraceKey {
    private final Thread mThread;
    private final String mDebugName;
    @Nullable
    private final Object[] mArguments;

    public TraceKey(@Nonnull final Thread thread, @Nonnull final String debugName, @Nullable final Object... arguments) {
        mThread = thread;
        mDebugName = debugName;
        mArguments = arguments;
    }

    public TraceKey(@Nonnull final Thread thread, @Nonnull final String debugName) {
        this(thread, debugName, (Object[]) null);
    }

    @Nonnull
    public Thread getThread() {
        return mThread;
    }

    /**
     * @return the name, with its arguments formatted in
     */
    @Nonnull
    public String getName() {
        if (mArguments == null || mArguments.length == 0) {
            return mDebugName;
        }
        try {
            return String.format(java.util.Locale.US, mDebugName, mArguments);
        } catch (final java.util.IllegalFormatException e) {
            return mDebugName;
        }
    }

    @Override
    public String toString() {
        return getName();
    }
}
