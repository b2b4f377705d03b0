package com.amazon.bolthttp.policy.impl;

import com.amazon.bolthttp.policy.BackoffPolicy;
import com.amazon.bolthttp.policy.RequestContext;

import javax.annotation.Nonnull;

/**
 * No wait before the first attempt, then a wait that doubles with each attempt made (500 ms,
 * 1 s, 2 s, ...), at most 30 s.
 */
public class ExponentialBackoffPolicy implements BackoffPolicy<RequestContext> {
    private static final long BASE_MILLIS = 500;
    private static final long MAX_MILLIS = 30000;

    @Override
    public long getBackoffMillis(@Nonnull final RequestContext context) {
        final int attempts = context.getAttemptCount();
        if (attempts == 0) {
            return 0;
        }
        // Past 2^16 the cap applies anyway; the shift stays well inside a long.
        return Math.min(MAX_MILLIS, BASE_MILLIS << Math.min(attempts - 1, 16));
    }
}
