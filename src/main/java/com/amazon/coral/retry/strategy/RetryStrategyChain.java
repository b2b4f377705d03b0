package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.CallListener;
import com.amazon.coral.retry.RetryContext;
import com.amazon.coral.retry.RetryStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks every strategy: any refusal stops the retries, otherwise the longest delay wins. A
 * delegate, when given, runs in shadow: it is asked and told of attempts too, but its answers and
 * failures never change the chain's decision.
 */
public class RetryStrategyChain<C> implements RetryStrategy<C>, CallListener {
    private final List<RetryStrategy<C>> strategies;
    private final RetryStrategy<C> delegate;

    public RetryStrategyChain(final List<? extends RetryStrategy<C>> strategies) {
        this(strategies, null);
    }

    @SuppressWarnings("unchecked")
    public RetryStrategyChain(final List<? extends RetryStrategy<C>> strategies, final RetryStrategy delegate) {
        this.strategies = new ArrayList<>(strategies);
        this.delegate = (RetryStrategy<C>) delegate;
    }

    @Override
    public long nextDelayMillis(final long attemptNumber, final int totalAttemptCount,
                                final Exception previousException, final C retryContext) {
        if (delegate != null) {
            try {
                delegate.nextDelayMillis(attemptNumber, totalAttemptCount, previousException, retryContext);
            } catch (final RuntimeException ignored) {
                // the shadow's failure does not change the decision
            }
        }
        long delay = 0;
        for (final RetryStrategy<C> strategy : strategies) {
            final long next = strategy.nextDelayMillis(attemptNumber, totalAttemptCount, previousException, retryContext);
            if (next < 0) {
                return -1;
            }
            delay = Math.max(delay, next);
        }
        return delay;
    }

    @Override
    public void onAttemptBegin(final RetryContext retryContext) {
        if (delegate instanceof CallListener) {
            try {
                ((CallListener) delegate).onAttemptBegin(retryContext);
            } catch (final RuntimeException ignored) {
                // the shadow's failure does not change the call
            }
        }
        for (final RetryStrategy<C> strategy : strategies) {
            if (strategy instanceof CallListener) {
                ((CallListener) strategy).onAttemptBegin(retryContext);
            }
        }
    }

    @Override
    public void onSuccess(final RetryContext retryContext) {
        if (delegate instanceof CallListener) {
            try {
                ((CallListener) delegate).onSuccess(retryContext);
            } catch (final RuntimeException ignored) {
                // the shadow's failure does not change the call
            }
        }
        for (final RetryStrategy<C> strategy : strategies) {
            if (strategy instanceof CallListener) {
                ((CallListener) strategy).onSuccess(retryContext);
            }
        }
    }
}
