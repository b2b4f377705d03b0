package com.amazon.bolthttp.policy;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;

/**
 * How long to wait before the next attempt.
 */
public interface BackoffPolicy<C extends RequestContext> {
    @Nonnegative
    long getBackoffMillis(@Nonnull C context);
}
