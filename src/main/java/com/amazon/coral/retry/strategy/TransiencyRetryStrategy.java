package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.RetryStrategy;
import com.amazon.coral.retry.transiency.TransiencyStrategy;

/**
 * Stops the retries when the failure is not transient; otherwise allows a retry at once.
 */
public class TransiencyRetryStrategy<C> implements RetryStrategy<C> {
    private final TransiencyStrategy transiencyStrategy;

    public TransiencyRetryStrategy(final TransiencyStrategy transiencyStrategy) {
        this.transiencyStrategy = transiencyStrategy;
    }

    @Override
    public long nextDelayMillis(final long attemptNumber, final int totalAttemptCount,
                                final Exception previousException, final C retryContext) {
        return previousException != null && transiencyStrategy.isTransient(previousException) ? 0 : -1;
    }
}
