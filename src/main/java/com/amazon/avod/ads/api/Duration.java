package com.amazon.avod.ads.api;

/**
 * A length of time on an ad timeline, in milliseconds.
 */
public class Duration {
    private final long mTotalMilliseconds;

    public Duration(final long totalMilliseconds) {
        mTotalMilliseconds = totalMilliseconds;
    }

    public long getTotalMilliseconds() {
        return mTotalMilliseconds;
    }

    /** @return the VAST form HH:MM:SS.mmm */
    @Override
    public String toString() {
        final long ms = mTotalMilliseconds;
        return String.format(java.util.Locale.US, "%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }
}
