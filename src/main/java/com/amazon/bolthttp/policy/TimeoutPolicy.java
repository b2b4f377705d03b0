package com.amazon.bolthttp.policy;

import javax.annotation.Nonnull;

/**
 * The timeouts of a network attempt, in milliseconds; -1 leaves OkHttp's own connect or read
 * timeout in place.
 */
public class TimeoutPolicy {
    private final long mConnectivityTimeoutMillis;
    private final long mConnectTimeoutMillis;
    private final long mReadTimeoutMillis;

    public TimeoutPolicy(final long connectivityTimeoutMillis, final long connectTimeoutMillis,
                         final long readTimeoutMillis) {
        mConnectivityTimeoutMillis = connectivityTimeoutMillis;
        mConnectTimeoutMillis = connectTimeoutMillis;
        mReadTimeoutMillis = readTimeoutMillis;
    }

    /** How long an attempt waits for the device to get connected. */
    public long getConnectivityTimeoutMillis(@Nonnull final NetworkContext context) {
        return mConnectivityTimeoutMillis;
    }

    public long getConnectTimeoutMillis(@Nonnull final NetworkContext context) {
        return mConnectTimeoutMillis;
    }

    public long getReadTimeoutMillis(@Nonnull final NetworkContext context) {
        return mReadTimeoutMillis;
    }
}
