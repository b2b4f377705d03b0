package com.amazon.bolthttp;

import com.amazon.bolthttp.policy.BackoffPolicy;
import com.amazon.bolthttp.policy.RequestContext;
import com.amazon.bolthttp.policy.RetryPolicy;
import com.amazon.bolthttp.policy.impl.ExponentialBackoffPolicy;
import com.amazon.bolthttp.policy.impl.NeverRetryPolicy;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The strategy to use while executing a request. You can configure a retry policy and backoff policy.
 * For additional information on available policy configuration, see {@link RequestStrategy.Builder}
 * <p>
 * You can use this class to construct a request to be used by {@link BoltHttpClient}.
 */
public final class RequestStrategy {
    /**
     * The default retry policy if you don't specify one.
     * See {@link NeverRetryPolicy} for more information on retry behavior.
     */
    public static final RetryPolicy<? super RequestContext> DEFAULT_RETRY = new NeverRetryPolicy();

    /**
     * The default backoff policy if you don't specify one.
     * See {@link ExponentialBackoffPolicy} for more information on backoff behavior.
     */
    public static final BackoffPolicy<? super RequestContext> DEFAULT_BACKOFF = new ExponentialBackoffPolicy();

    /**
     * Never null: the builder starts from non-null defaults and its setters reject null.
     */
    private final RetryPolicy<? super RequestContext> mRetryPolicy;
    private final BackoffPolicy<? super RequestContext> mBackoffPolicy;

    private RequestStrategy(final Builder builder) {
        mRetryPolicy = builder.mRetryPolicy;
        mBackoffPolicy = builder.mBackoffPolicy;
    }

    @Nonnull
    public RetryPolicy<? super RequestContext> getRetryPolicy() {
        return mRetryPolicy;
    }

    @Nonnull
    public BackoffPolicy<? super RequestContext> getBackoffPolicy() {
        return mBackoffPolicy;
    }

    @Nonnull
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private RetryPolicy<? super RequestContext> mRetryPolicy;
        private BackoffPolicy<? super RequestContext> mBackoffPolicy;

        /**
         * Starts from the shared defaults, never retry and exponential backoff, so a strategy
         * built without setters still has both policies. The same default instances are shared by
         * all such strategies.
         */
        private Builder() {
            mRetryPolicy = DEFAULT_RETRY;
            mBackoffPolicy = DEFAULT_BACKOFF;
        }

        /**
         * Sets a policy for controlling what requests should be retried and how many times they can be retried.
         */
        public Builder setRetryPolicy(@Nonnull final RetryPolicy<? super RequestContext> retryPolicy) {
            // Null throws NullPointerException, keeping the non-null guarantee of
            // getRetryPolicy().
            mRetryPolicy = Preconditions.checkNotNull(retryPolicy, "retryPolicy");
            return this;
        }

        public Builder setBackoffPolicy(@Nonnull final BackoffPolicy<? super RequestContext> backoffPolicy) {
            mBackoffPolicy = Preconditions.checkNotNull(backoffPolicy, "backoffPolicy");
            return this;
        }


        @Nonnull
        public RequestStrategy build() {
            // The builder stays usable. Each build() takes a snapshot of the current two policies.
            return new RequestStrategy(this);
        }
    }
}
