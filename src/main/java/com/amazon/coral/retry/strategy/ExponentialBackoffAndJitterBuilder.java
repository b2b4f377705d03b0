package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.RetryStrategy;
import com.amazon.coral.retry.sequence.GeometricSequence;
import com.amazon.coral.retry.sequence.LengthBoundedSequence;
import com.amazon.coral.retry.sequence.RandomizedPositiveSequence;
import com.amazon.coral.retry.transiency.AllowTransiencyStrategy;
import com.amazon.coral.retry.transiency.DenyTransiencyStrategy;
import com.google.common.base.Preconditions;

import java.util.Arrays;
import java.util.List;

/**
 * Builder to help configure a retry strategy with exponential backoff and jitter.
 */
public final class ExponentialBackoffAndJitterBuilder {

    private ExponentialBackoffAndJitterBuilderConfig config = new ExponentialBackoffAndJitterBuilderConfig();

    /**
     * @return a strategy made from this strategy-builder on its current configuration
     */
    public RetryStrategy<Void> newStrategy() {

        // maxAttempts counts the first call, so the default of 3 gives 2 retries. Values below 1
        // are rejected here, before the subtraction can give a negative retry count.
        Preconditions.checkArgument(config.getMaxAttempts() >= 1, "At least one attempt (the first one) must be made.");
        final int retries = config.getMaxAttempts() - 1;

        // Delays start at initialIntervalMillis and are multiplied by geometricRatio on each
        // retry, bounded to `retries` entries, then randomized. For example, 50 ms with ratio 2
        // and 3 attempts gives 50 and 100 before jitter.
        RandomizedPositiveSequence randomSequence = new RandomizedPositiveSequence(config.getRandomizationFactor(),
                new LengthBoundedSequence(retries, -1.0,
                        new GeometricSequence(config.getInitialIntervalMillis(), config.getGeometricRatio())));

        // The same configuration is also built through the standard builder and passed to the
        // chain as its delegate.
        RetryStrategy newDelegate = retrofitBuilder().build();

        // This keeps the order StandardRetryStrategyBuilder uses: the deny list, then the allow
        // list, then the timeout with its delay sequence.
        List<RetryStrategy<Void>> strategies = Arrays.asList(
                new TransiencyRetryStrategy<Void>(new DenyTransiencyStrategy(config.getUnrecoverableThrowables())),
                new TransiencyRetryStrategy<Void>(new AllowTransiencyStrategy(config.getRecoverableThrowables(),
                        config.getRecoverableCauseThrowables())),
                new TimeoutRetryStrategy<Void>(config.getMaxWait(), randomSequence));

        return new RetryStrategyChain<>(strategies, newDelegate);

    }

    /**
     * The withRetrofit* setters are only accepted when withRetrofitting(true) is set, and the
     * ratio and randomization setters only when backoff is enabled. Build fails if either flag is
     * dropped. Ceil rounds a fractional interval up, so 12.5 becomes 13 ms.
     */
    StandardRetryStrategyBuilder retrofitBuilder() {
        return new StandardRetryStrategyBuilder()
                .withMaxRetryAttempts(config.getMaxAttempts() - 1)
                .withRetrofitRetryDelayMillis((long) Math.ceil(config.getInitialIntervalMillis()))
                .withRetrofitMaxElapsedTimeMillis(config.getMaxWait())
                .withGeometricRatio(config.getGeometricRatio())
                .withRandomizationFactor(config.getRandomizationFactor())
                .retryOn(config.getRecoverableThrowables())
                .retryOnCause(config.getRecoverableCauseThrowables())
                .throwOn(config.getUnrecoverableThrowables())
                .withExponentialBackoffAndJitter(true)
                .withRetrofitting(true);
    }

    /**
     * Maps the provided {@code exceptionClass} to a transient error.
     * 
     * @param exceptionClass
     *            subclass of {@code Throwable}.
     * @return this.
     */
    public ExponentialBackoffAndJitterBuilder retryOn(final Class<? extends Throwable> exceptionClass) {
        config.addRecoverableThrowable(exceptionClass);
        return this;
    }

    /**
     * Maps the provided {@code exceptionClass} to an unrecoverable error.
     * 
     * @param exceptionClass
     *            subclass of {@code Throwable}.
     * @return this.
     */
    public ExponentialBackoffAndJitterBuilder throwOn(final Class<? extends Throwable> exceptionClass) {
        config.addUnrecoverableThrowable(exceptionClass);
        return this;
    }

    /**
     * Sets the initial retry interval in milliseconds.
     */
    public ExponentialBackoffAndJitterBuilder withInitialIntervalMillis(final double initialIntervalMillis) {
        config.setInitialIntervalMillis(initialIntervalMillis);
        return this;
    }

    /**
     * Sets the geometric ratio by which the retry interval grows.
     */
    public ExponentialBackoffAndJitterBuilder withExponentialFactor(final double geometricRatio) {
        config.setGeometricRatio(geometricRatio);
        return this;
    }

    /**
     * Sets the maximum number of attempts, including the first one.
     */
    public ExponentialBackoffAndJitterBuilder withMaxAttempts(final int maxAttempts) {
        config.setMaxAttempts(maxAttempts);
        return this;
    }

    /**
     * Sets the randomization (jitter) factor.
     */
    public ExponentialBackoffAndJitterBuilder withRandomizationFactor(final double randomizationFactor) {
        config.setRandomizationFactor(randomizationFactor);
        return this;
    }

}
