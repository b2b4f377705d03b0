package com.amazon.avod.perf.internal;

/**
 * How the Profiler is set up at start: trace level, file logging and name formatting.
 */
public class PerfSettings {
    private final int mTraceLevel;
    private final boolean mIsPerfLoggingEnabled;
    private final int mMemoryBufferMaxSize;
    private final boolean mIsLazyFormattingEnabled;

    public PerfSettings(final int traceLevel, final boolean isPerfLoggingEnabled, final int memoryBufferMaxSize,
                        final boolean isLazyFormattingEnabled) {
        mTraceLevel = traceLevel;
        mIsPerfLoggingEnabled = isPerfLoggingEnabled;
        mMemoryBufferMaxSize = memoryBufferMaxSize;
        mIsLazyFormattingEnabled = isLazyFormattingEnabled;
    }

    public int getTraceLevel() {
        return mTraceLevel;
    }

    public boolean isPerfLoggingEnabled() {
        return mIsPerfLoggingEnabled;
    }

    /** @return how many lines the file reporter keeps in memory before writing them out */
    public int getMemoryBufferMaxSize() {
        return mMemoryBufferMaxSize;
    }

    public boolean isLazyFormattingEnabled() {
        return mIsLazyFormattingEnabled;
    }
}
