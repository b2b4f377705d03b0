/*
 * Joins three collaborators: each retry decision comes from the chain, after which the stop
 * consumer or the retry consumer hears the failure and attempt count. Attempt-begin and success
 * events go first to the core, then to the optional listener. The core and chain are used without
 * null checks; the listener and both consumers may be null and are then skipped.
 */
package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.CallListener;
import com.amazon.coral.retry.RetryContext;
import com.amazon.coral.retry.RetryStrategy;

import java.util.function.BiConsumer;

/**
 * The strategy StandardRetryStrategyBuilder builds: the chain decides each retry; attempt events
 * reach the quota core and the wrapped listener; the retry and stop consumers hear each decision.
 */
final class StandardRetryStrategy implements RetryStrategy<RetryContext>, CallListener {
    private final StandardRetryStrategyCore core;
    private final CallListener listener;
    private final RetryStrategyChain<RetryContext> chain;
    private final BiConsumer<Exception, Integer> retryEventConsumer;
    private final BiConsumer<Exception, Integer> stopEventConsumer;

    StandardRetryStrategy(final StandardRetryStrategyCore core, final CallListener listener,
                          final RetryStrategyChain<RetryContext> chain,
                          final BiConsumer<Exception, Integer> retryEventConsumer,
                          final BiConsumer<Exception, Integer> stopEventConsumer) {
        this.core = core;
        this.listener = listener;
        this.chain = chain;
        this.retryEventConsumer = retryEventConsumer;
        this.stopEventConsumer = stopEventConsumer;
    }

    @Override
    public long nextDelayMillis(final long attemptNumber, final int totalAttemptCount,
                                final Exception previousException, final RetryContext retryContext) {
        final long delay = chain.nextDelayMillis(attemptNumber, totalAttemptCount, previousException, retryContext);
        // Negative means stop; zero or positive means retry, so a 0 from the chain after a
        // transient failure goes to the retry consumer.
        final BiConsumer<Exception, Integer> consumer = delay < 0 ? stopEventConsumer : retryEventConsumer;
        if (consumer != null) {
            // Runs after the chain has decided, so a consumer cannot change the delay, though an
            // exception it throws reaches the caller instead of the delay.
            consumer.accept(previousException, totalAttemptCount);
        }
        return delay;
    }

    @Override
    public void onAttemptBegin(final RetryContext retryContext) {
        // The core goes first, so if it throws, the listener never hears of the attempt.
        core.onAttemptBegin(retryContext);
        if (listener != null) {
            listener.onAttemptBegin(retryContext);
        }
    }

    @Override
    public void onSuccess(final RetryContext retryContext) {
        // Same order as attempt events: the core is updated before the listener hears of the
        // success.
        core.onSuccess(retryContext);
        if (listener != null) {
            listener.onSuccess(retryContext);
        }
    }
}
