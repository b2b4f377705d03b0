/*
 * Pairs a task with a retry strategy and an optional context. call runs the task in an unbounded
 * loop, reports attempts to the strategy when it is also a CallListener, and on each failure asks
 * it for a delay, sleeping that long or rethrowing when negative.
 */
package com.amazon.coral.retry;

import java.util.concurrent.Callable;

/**
 * Calls a Callable and, while the strategy allows, calls it again after the delay the strategy
 * gives; the last failure is thrown when the strategy stops.
 */
public class RetryingCallable<V> implements Callable<V> {
    private final RetryStrategy<RetryContext> strategy;
    private final Callable<V> callable;
    private final RetryContext retryContext;

    @SuppressWarnings("unchecked")
    public RetryingCallable(final RetryStrategy<?> strategy, final Callable<V> callable) {
        // The strategy receives a null context on every call made through this constructor.
        this(strategy, callable, null);
    }

    @SuppressWarnings("unchecked")
    public RetryingCallable(final RetryStrategy<?> strategy, final Callable<V> callable, final RetryContext retryContext) {
        this.strategy = (RetryStrategy<RetryContext>) strategy;
        this.callable = callable;
        this.retryContext = retryContext;
    }

    @Override
    public V call() throws Exception {
        // Checked once per call; strategies that are not listeners only hear of failures.
        final CallListener listener = strategy instanceof CallListener ? (CallListener) strategy : null;
        for (int attempt = 1; ; attempt++) {
            if (listener != null) {
                listener.onAttemptBegin(retryContext);
            }
            try {
                final V result = callable.call();
                if (listener != null) {
                    listener.onSuccess(retryContext);
                }
                return result;
            } catch (final Exception e) {
                // The loop counter is passed as both attempt number and total count, 1 for the
                // first failure.
                final long delay = strategy.nextDelayMillis(attempt, attempt, e, retryContext);
                if (delay < 0) {
                    throw e;
                }
                // Zero retries at once without sleeping; an interrupt during the sleep ends the
                // call with InterruptedException.
                if (delay > 0) {
                    Thread.sleep(delay);
                }
            }
        }
    }
}
