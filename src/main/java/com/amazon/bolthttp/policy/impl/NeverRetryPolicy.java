/*
 * Retry policy that permits an attempt only while none has been counted, then fails the request
 * with a RetryLimitException.
 */
package com.amazon.bolthttp.policy.impl;

import com.amazon.bolthttp.policy.RequestContext;
import com.amazon.bolthttp.policy.RetryLimitException;
import com.amazon.bolthttp.policy.RetryPolicy;

import javax.annotation.Nonnull;

/**
 * Allows the first attempt only.
 */
public class NeverRetryPolicy implements RetryPolicy<RequestContext> {
    @Override
    public boolean shouldRetry(@Nonnull final RequestContext context) {
        // A count of 0 gives true; a count of 1 or more gives false.
        return context.getAttemptCount() == 0;
    }

    @Nonnull
    @Override
    public Exception getReturnedException(@Nonnull final RequestContext context) {
        return new RetryLimitException(context.getAttemptCount(), context.getLastFailure());
    }
}
