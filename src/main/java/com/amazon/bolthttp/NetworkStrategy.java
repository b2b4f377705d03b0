/*
 * Holds the retry, backoff and timeout policies for the network attempts of one fetch. A Builder
 * starts from the three DEFAULT_ constants and lets each be replaced by a non-null policy; build
 * copies its current values into a new immutable strategy, so later builder changes leave built
 * strategies alone and one builder can build several. A BoltConfig made with its one-argument
 * constructor takes builder().build() as its default network strategy.
 */
package com.amazon.bolthttp;

import com.amazon.bolthttp.policy.BackoffPolicy;
import com.amazon.bolthttp.policy.NetworkContext;
import com.amazon.bolthttp.policy.RetryPolicy;
import com.amazon.bolthttp.policy.TimeoutPolicy;
import com.amazon.bolthttp.policy.impl.ExponentialBackoffPolicy;
import com.amazon.bolthttp.policy.impl.NeverRetryPolicy;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The strategy for the network attempts of one fetch: which failed attempts are made again, how
 * long to wait between them, and the timeouts of each. {@link RequestStrategy} decides instead
 * whether a response the handler rejected is fetched again.
 */
public final class NetworkStrategy {
    /**
     * Shared by every strategy that keeps the default; the wildcard lets a policy written for
     * NetworkContext or any supertype of it be used.
     */
    public static final RetryPolicy<? super NetworkContext> DEFAULT_RETRY = new NeverRetryPolicy();
    public static final BackoffPolicy<? super NetworkContext> DEFAULT_BACKOFF = new ExponentialBackoffPolicy();
    /** Waits up to 30 s for connectivity; OkHttp's own connect and read timeouts. */
    public static final TimeoutPolicy DEFAULT_TIMEOUT = new TimeoutPolicy(30000, -1, -1);

    private final RetryPolicy<? super NetworkContext> mRetryPolicy;
    private final BackoffPolicy<? super NetworkContext> mBackoffPolicy;
    private final TimeoutPolicy mTimeoutPolicy;

    /**
     * No field can be null: the builder starts them at the defaults and each setter rejects null,
     * so the getters need no checks.
     */
    private NetworkStrategy(final Builder builder) {
        mRetryPolicy = builder.mRetryPolicy;
        mBackoffPolicy = builder.mBackoffPolicy;
        mTimeoutPolicy = builder.mTimeoutPolicy;
    }

    @Nonnull
    public RetryPolicy<? super NetworkContext> getRetryPolicy() {
        return mRetryPolicy;
    }

    @Nonnull
    public BackoffPolicy<? super NetworkContext> getBackoffPolicy() {
        return mBackoffPolicy;
    }

    @Nonnull
    public TimeoutPolicy getTimeoutPolicy() {
        return mTimeoutPolicy;
    }

    @Nonnull
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private RetryPolicy<? super NetworkContext> mRetryPolicy = DEFAULT_RETRY;
        private BackoffPolicy<? super NetworkContext> mBackoffPolicy = DEFAULT_BACKOFF;
        private TimeoutPolicy mTimeoutPolicy = DEFAULT_TIMEOUT;

        /**
         * Private, so builder() is the only way to get one.
         */
        private Builder() {
        }

        public Builder setRetryPolicy(@Nonnull final RetryPolicy<? super NetworkContext> retryPolicy) {
            mRetryPolicy = Preconditions.checkNotNull(retryPolicy, "retryPolicy");
            return this;
        }

        public Builder setBackoffPolicy(@Nonnull final BackoffPolicy<? super NetworkContext> backoffPolicy) {
            mBackoffPolicy = Preconditions.checkNotNull(backoffPolicy, "backoffPolicy");
            return this;
        }

        public Builder setTimeoutPolicy(@Nonnull final TimeoutPolicy timeoutPolicy) {
            mTimeoutPolicy = Preconditions.checkNotNull(timeoutPolicy, "timeoutPolicy");
            return this;
        }

        @Nonnull
        public NetworkStrategy build() {
            return new NetworkStrategy(this);
        }
    }
}
