/*
 * Immutable request settings, made only through Builder: each with method stores one value and
 * returns the builder for chaining, and build copies the current values into a new HttpParameters.
 * Values that are never set keep the Java defaults of false, 0 and null. DefaultAdHttpClient reads
 * the beacon values, the redirect flag and the user agent; the request retry count and timeout are
 * only stored and read back here.
 */
package com.amazon.avod.ads.http;

/**
 * How the ad clients make their requests: redirects, retries, timeouts (ms) and user agent.
 */
public final class HttpParameters {
    private final boolean mFollowRedirects;
    /**
     * Counts retries after the first attempt, not attempts, so 0 still means one try.
     */
    private final int mBeaconRetryCount;
    /**
     * Milliseconds, used as both the connect and the read timeout of each beacon attempt.
     */
    private final int mBeaconTimeout;
    private final int mRequestRetryCount;
    private final int mRequestTimeout;
    /**
     * Null leaves the connection's own User-Agent in place.
     */
    private final String mUserAgent;

    /**
     * Private, so Builder.build is the only way to create one; because the values are copied, the
     * builder can be changed and built again without affecting earlier results.
     */
    private HttpParameters(final Builder builder) {
        mFollowRedirects = builder.mFollowRedirects;
        mBeaconRetryCount = builder.mBeaconRetryCount;
        mBeaconTimeout = builder.mBeaconTimeout;
        mRequestRetryCount = builder.mRequestRetryCount;
        mRequestTimeout = builder.mRequestTimeout;
        mUserAgent = builder.mUserAgent;
    }

    public boolean shouldFollowRedirects() {
        return mFollowRedirects;
    }

    public int getBeaconRetryCount() {
        return mBeaconRetryCount;
    }

    public int getBeaconTimeout() {
        return mBeaconTimeout;
    }

    public int getRequestRetryCount() {
        return mRequestRetryCount;
    }

    public int getRequestTimeout() {
        return mRequestTimeout;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    /**
     * Mutable until build; when nothing is set, redirects are off, counts and timeouts are 0, and
     * the user agent is null.
     */
    public static final class Builder {
        private boolean mFollowRedirects;
        private int mBeaconRetryCount;
        private int mBeaconTimeout;
        private int mRequestRetryCount;
        private int mRequestTimeout;
        private String mUserAgent;

        public Builder followRedirects(final boolean followRedirects) {
            mFollowRedirects = followRedirects;
            return this;
        }

        public Builder withBeaconRetryCount(final int retryCount) {
            mBeaconRetryCount = retryCount;
            return this;
        }

        public Builder withBeaconTimeout(final int timeoutMillis) {
            mBeaconTimeout = timeoutMillis;
            return this;
        }

        public Builder withRequestRetryCount(final int retryCount) {
            mRequestRetryCount = retryCount;
            return this;
        }

        public Builder withRequestTimeout(final int timeoutMillis) {
            mRequestTimeout = timeoutMillis;
            return this;
        }

        public Builder withUserAgent(final String userAgent) {
            mUserAgent = userAgent;
            return this;
        }

        public HttpParameters build() {
            return new HttpParameters(this);
        }
    }
}
