package com.amazon.bolthttp.policy;

import javax.annotation.Nonnull;

/**
 * Decides whether another attempt is made, and what a request that gets none fails with.
 */
public interface RetryPolicy<C extends RequestContext> {
    boolean shouldRetry(@Nonnull C context);

    @Nonnull
    Exception getReturnedException(@Nonnull C context);
}
