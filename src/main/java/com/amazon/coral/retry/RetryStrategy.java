package com.amazon.coral.retry;

/**
 * Decides whether and when a failed call is tried again.
 *
 * @param <C> the context the call carries, or Void
 */
public interface RetryStrategy<C> {

    /**
     * @param attemptNumber     the attempt that just failed, from 1
     * @param totalAttemptCount attempts made so far
     * @param previousException what the failed attempt threw
     * @param retryContext      the call's context, may be null
     * @return the delay before the next attempt in milliseconds, or a negative value to stop
     */
    long nextDelayMillis(long attemptNumber, int totalAttemptCount, Exception previousException, C retryContext);
}
