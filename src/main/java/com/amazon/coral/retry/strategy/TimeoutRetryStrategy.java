package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.RetryStrategy;
import com.amazon.coral.retry.sequence.Sequence;

/**
 * Takes each delay from a sequence and stops when the sequence ends (a negative value) or when
 * the delays so far would pass the maximum elapsed time.
 */
public class TimeoutRetryStrategy<C> implements RetryStrategy<C> {
    private final long maxElapsedTimeMillis;
    private final Sequence delays;

    public TimeoutRetryStrategy(final long maxElapsedTimeMillis, final Sequence delays) {
        this.maxElapsedTimeMillis = maxElapsedTimeMillis;
        this.delays = delays;
    }

    @Override
    public long nextDelayMillis(final long attemptNumber, final int totalAttemptCount,
                                final Exception previousException, final C retryContext) {
        double elapsed = 0;
        for (long n = 1; n <= attemptNumber; n++) {
            final double delay = delays.valueAt(n);
            if (delay < 0) {
                return -1;
            }
            elapsed += delay;
            if (elapsed > maxElapsedTimeMillis) {
                return -1;
            }
            if (n == attemptNumber) {
                return (long) Math.ceil(delay);
            }
        }
        return -1;
    }
}
