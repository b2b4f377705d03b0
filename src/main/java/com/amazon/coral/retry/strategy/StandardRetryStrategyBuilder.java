package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.CallListener;
import com.amazon.coral.retry.RetryContext;
import com.amazon.coral.retry.RetryStrategy;
import com.amazon.coral.retry.sequence.ConstantSequence;
import com.amazon.coral.retry.sequence.GeometricSequence;
import com.amazon.coral.retry.sequence.LengthBoundedSequence;
import com.amazon.coral.retry.sequence.RandomizedPositiveSequence;
import com.amazon.coral.retry.sequence.Sequence;
import com.amazon.coral.retry.transiency.AllowTransiencyStrategy;
import com.amazon.coral.retry.transiency.DenyTransiencyStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.function.ToIntBiFunction;

/**
 * Builds RetryStrategy with a standard algorithm.
 */
public final class StandardRetryStrategyBuilder {

    /**
     * This is the largest double below 1.0, so the default passes the [0.0, 1.0) check in
     * validateArgs.
     */
    private static final double DEFAULT_RANDOMIZATION_FACTOR = Math.nextAfter(1d, 0d);

    private Collection<Class<? extends Throwable>> retryOn = new ArrayList<>();

    private Collection<Class<? extends Throwable>> retryOnCause = new ArrayList<>();

    private Collection<Class<? extends Throwable>> throwOn = new ArrayList<>();

    private int quotaRefillRate = 1000;

    private int maxTokenCount = 10;

    private int maxElapsedTimeMillis = Integer.MAX_VALUE;

    private int retryDelayMillis = 0;

    private int maxRetryAttempts = 1;

    private double geometricRatio = 2.0;

    private double randomizationFactor = DEFAULT_RANDOMIZATION_FACTOR;

    private boolean exponentialBackoffAndJitter = false;

    /**
     * These flags record which setters were called. validateArgs uses them to reject conflicting
     * combinations and never reads the values themselves.
     */
    private boolean exponentialParamSet = false;

    private boolean retrofitting = false;

    private boolean customShadowMode = false;

    private boolean retrofitParamSet = false;

    private boolean publicParamSet = false;

    /**
     * Any exception, delay or backoff setting sets this flag. Build then fails if wrappedPrimary
     * or customShadowMode is also in use.
     */
    private boolean antiWrapParamSet = false;

    private BiPredicate<Exception, Integer> retryPermittedFunction = null;

    private ToIntBiFunction<Exception, Integer> retryDelayFunction = null;

    private BiConsumer<Exception, Integer> retryEventConsumer = null;

    private BiConsumer<Exception, Integer> stopEventConsumer = null;

    private RetryStrategy<?> wrappedPrimary = null;

    private boolean strictMode = false;

    private long retrofitRetryDelayMillis = 0;

    /**
     * The default matches the int limit of maxElapsedTimeMillis even though this field is a long.
     */
    private long retrofitMaxElapsedTimeMillis = Integer.MAX_VALUE;

    private long retrofitQuotaRefillRate = 1000;

    /**
     * Adds exception classes to the list of retryable (transient) exceptions.
     * This list starts empty; users must explicitly specify the exceptions that
     * are retryable.
     * If called multiple times, this list is adds to the previous list.
     *
     * @param retryOn List of classes to add as retryable exceptions.
     * @return this
     */
    public StandardRetryStrategyBuilder retryOn(final Collection<Class<? extends Throwable>> retryOn) {
        // Entries are appended and duplicates are kept. A null collection makes addAll throw
        // NullPointerException.
        this.retryOn.addAll(retryOn);
        this.antiWrapParamSet = true;
        return this;
    }

    /**
     * Adds exception classes to the list of exceptions that cause wrapped
     * exceptions to be considered retryable. A wrapped exception is one that is
     * encountered as the cause of thrown exception but not directly thrown
     * itself.
     * This list starts empty; users must explicitly specify the causes that
     * cause wrapped exceptions to be retried.
     * If called multiple times, this list is adds to the previous list.
     *
     * @param causeRetryOn List of classes to add as causes of retryable wrapped
     *                     exceptions.
     * @return this
     */
    public StandardRetryStrategyBuilder retryOnCause(final Collection<Class<? extends Throwable>> causeRetryOn) {
        retryOnCause.addAll(causeRetryOn);
        this.antiWrapParamSet = true;
        return this;
    }

    /**
     * Adds exception classes to the list of exceptions that are not retryable
     * (non-transient). This list starts empty; users must explicitly specify the
     * exceptions that must NOT be retried. If called multiple times, this list is
     * adds to the previous list.
     *
     * @param nonRetryable List of classes to add as non-retryable exceptions.
     * @return this
     */
    public StandardRetryStrategyBuilder throwOn(final Collection<Class<? extends Throwable>> nonRetryable) {
        throwOn.addAll(nonRetryable);
        this.antiWrapParamSet = true;
        return this;
    }

    /**
     * Sets the maximum elapsed time in milliseconds; only for use in
     * retrofitting, accepting legacy long values.
     * A negative value is rejected when the strategy is built.
     */
    StandardRetryStrategyBuilder withRetrofitMaxElapsedTimeMillis(final long retrofitMaxElapsedTimeMillis) {
        this.retrofitMaxElapsedTimeMillis = retrofitMaxElapsedTimeMillis;
        this.retrofitParamSet = true;
        this.antiWrapParamSet = true;
        return this;
    }

    /**
     * Sets the retry delay in milliseconds; only for use in retrofitting,
     * accepting legacy long values.
     * A negative value is rejected when the strategy is built.
     */
    StandardRetryStrategyBuilder withRetrofitRetryDelayMillis(final long retrofitRetryDelayMillis) {
        this.retrofitRetryDelayMillis = retrofitRetryDelayMillis;
        this.retrofitParamSet = true;
        this.antiWrapParamSet = true;
        return this;
    }

    /**
     * Sets the maximum number of retry attempts.
     *
     * @param maxRetryAttempts Maximum number of retry attempts.
     */
    public StandardRetryStrategyBuilder withMaxRetryAttempts(final int maxRetryAttempts) {
        this.maxRetryAttempts = maxRetryAttempts;
        this.antiWrapParamSet = true;
        return this;
    }

    /**
     * Sets the geometric ratio used to calculate retry delays. Must be explicitly
     * set using {@link #withExponentialBackoffAndJitter} to activate the
     * configuration.
     * A negative value is rejected when the strategy is built.
     */
    public StandardRetryStrategyBuilder withGeometricRatio(final double geometricRatio) {
        this.geometricRatio = geometricRatio;
        this.exponentialParamSet = true;
        this.antiWrapParamSet = true;
        return this;
    }

    /**
     * Sets the randomization (jitter) factor used to calculate retry delays
     * Must be explicitly
     * set using {@link #withExponentialBackoffAndJitter} to activate the
     * configuration.
     * A value outside the range [0.0, 1.0) is rejected when the strategy is built.
     */
    public StandardRetryStrategyBuilder withRandomizationFactor(final double randomizationFactor) {
        this.randomizationFactor = randomizationFactor;
        this.exponentialParamSet = true;
        this.antiWrapParamSet = true;
        return this;
    }

    /**
     * Sets whether exponential backoff+jitter should be activated.
     * If parameters specifying this behavior are set while this is false,
     * building the strategy fails.
     *
     * @param exponentialBackoffAndJitter true if should activate
     */
    public StandardRetryStrategyBuilder withExponentialBackoffAndJitter(final boolean exponentialBackoffAndJitter) {
        this.exponentialBackoffAndJitter = exponentialBackoffAndJitter;
        this.antiWrapParamSet = true;
        return this;
    }

    /**
     * Sets whether the builder is retrofitting legacy code; if true, the
     * legacy long values set through the withRetrofit* methods are used.
     *
     * @param retrofitting boolean indicating whether builder should assume it is
     *                     retrofitting code or not
     */
    StandardRetryStrategyBuilder withRetrofitting(final boolean retrofitting) {
        // Unlike the other setters, this does not mark antiWrapParamSet.
        this.retrofitting = retrofitting;
        return this;
    }

    /**
     * Helper method to create delay sequence of retry strategy
     *
     * @return delay sequence.
     */
    Sequence delaySequence() {
        // With backoff, delays grow geometrically from the base: 100 ms, ratio 2 and 3 retries
        // give 100, 200 and 400 before randomization. Without it, the base delay repeats
        // maxRetryAttempts times. The base is the long retrofit value when retrofitting, otherwise
        // the int value.
        if (exponentialBackoffAndJitter) {
            final GeometricSequence geoSeq = new GeometricSequence(retrofitting ? retrofitRetryDelayMillis : retryDelayMillis, geometricRatio);
            final LengthBoundedSequence lbSeq = new LengthBoundedSequence(maxRetryAttempts, -1.0, geoSeq);
            return new RandomizedPositiveSequence(randomizationFactor, lbSeq);
        } else {
            final ConstantSequence constSeq = new ConstantSequence(retrofitting ? retrofitRetryDelayMillis : retryDelayMillis);
            return new LengthBoundedSequence(maxRetryAttempts, -1.0, constSeq);
        }
    }

    /**
     * The deny list comes before the allow list.
     */
    List<TransiencyRetryStrategy<RetryContext>> getTransiencyRetryStrategies() {
        return Arrays.asList(
                new TransiencyRetryStrategy<>(new DenyTransiencyStrategy(throwOn)),
                new TransiencyRetryStrategy<>(new AllowTransiencyStrategy(retryOn, retryOnCause)));
    }

    private void validateArgs() {

        // these params relate to exponential backoff, raise an exception if
        // the user sets them but its turned off. The caller may be mistaken although
        // technically, we could know they were trying to turn it on if they
        // set these params and leave that param out. However, that
        // might just be the default, so we raise an error to minimize mistaken
        // behavior
        if (exponentialParamSet) {
            if (!exponentialBackoffAndJitter) {
                throw new IllegalArgumentException(
                        "Parameters related to exponential backoff and jitter were set, "
                                + "but the feature itself was not enabled");
            }
        }
        // raise exception if legacy methods being used incorrectly
        if (retrofitting && publicParamSet) {
            throw new IllegalArgumentException(
                    "Incorrect method used while retrofitting, "
                            + "use withRetrofit* methods for setting legacy long values such as retryDelayMillis.");
        }
        // and vice-versa
        if (!retrofitting && retrofitParamSet) {
            throw new IllegalArgumentException(
                    "withRetrofit* methods used incorrectly while not retrofitting, "
                            + "use int-accepting methods for legacy long values such as retryDelayMillis.");
        }

        // configure quotaRefillRate based on incoming value, with override behavior
        // specific to retrofitting
        if (retrofitting) {
            // When retrofitting, a refill rate below 200 is raised to 200 without an error.
            // Otherwise it is rejected.
            if (retrofitQuotaRefillRate < 200) {
                retrofitQuotaRefillRate = 200;
            }
        } else {
            if (this.quotaRefillRate < 200) {
                throw new IllegalArgumentException("Quota refill rate was "
                        + quotaRefillRate + " but must be at least 200");
            }
        }

        // customShadowMode only makes sense while retrofitting
        if (customShadowMode && !retrofitting) {
            throw new IllegalArgumentException(
                    "customShadowMode cannot be used unless retrofitting");
        }

        // Anti-Wrap, configurability from outside not allowed:
        if (this.customShadowMode && this.wrappedPrimary != null) {
            throw new IllegalArgumentException(
                    "customShadowMode cannot be used with wrappedPrimary");
        }
        if (this.customShadowMode && this.antiWrapParamSet) {
            throw new IllegalArgumentException(
                    "customShadowMode cannot be used with additional exception or delay configuration");
        }
        if (this.wrappedPrimary != null && this.antiWrapParamSet) {
            throw new IllegalArgumentException(
                    "withWrappedPrimary cannot be used with additional exception or delay configuration");
        }
        // Shadow without custom shadow method requires some method of defining retryable
        // failures
        if (!retrofitting && this.wrappedPrimary == null
                && retryOn.isEmpty() && retryOnCause.isEmpty()) {
            throw new IllegalArgumentException(
                    "No retryable exceptions configured");
        }

        // validating param values:
        if (this.maxTokenCount <= 0 || this.maxTokenCount > 100) {
            throw new IllegalArgumentException(
                    "Max token count was " + this.maxTokenCount + " but must be greater than 0 and less than or equal to 100");
        }
        if (this.maxElapsedTimeMillis < 0) {
            throw new IllegalArgumentException("Negative value for maxElapsedTimeMillis");
        }

        if (this.retrofitMaxElapsedTimeMillis < 0) {
            throw new IllegalArgumentException("Negative value for maxElapsedTimeMillis while retrofitting");
        }

        if (this.retryDelayMillis < 0) {
            throw new IllegalArgumentException("Negative value for retryDelayMillis");
        }
        if (this.retrofitRetryDelayMillis < 0) {
            throw new IllegalArgumentException("Negative value for retryDelayMillis while retrofitting");
        }
        // The range is half-open, so 1.0 itself fails.
        if (this.randomizationFactor < 0.0d || this.randomizationFactor >= 1.0d) {
            throw new IllegalArgumentException("randomizationFactor must be within the range [0.0, 1.0)");
        }
        if (this.geometricRatio < 0.0d) {
            throw new IllegalArgumentException("Negative value for geometricRatio");
        }
    }

    /**
     * Builds a new strategy from the current configuration.
     *
     * @return a new retry strategy.
     */
    public RetryStrategy<RetryContext> build() {

        // This call must run first: it may raise retrofitQuotaRefillRate, which the core below
        // reads.
        validateArgs();
        final List<RetryStrategy<RetryContext>> toConstruct
                = new ArrayList<>();
        CallListener listener = null;

        // A wrapped primary that also implements CallListener is handed to StandardRetryStrategy
        // as its listener. Otherwise the listener stays null.
        if (this.wrappedPrimary instanceof CallListener) {
            listener = (CallListener) this.wrappedPrimary;
        }

        if (this.wrappedPrimary != null) {
            // handles direct usage for shadowing
            toConstruct.add((RetryStrategy<RetryContext>) this.wrappedPrimary);
        } else if (this.customShadowMode) {
            // we need to completely skip these, else we may deny retries when we
            // would have allowed them
        } else {
            toConstruct.addAll(getTransiencyRetryStrategies());
            // need to maintain order of these constructions if not inline
            toConstruct.add(new TimeoutRetryStrategy<RetryContext>(
                    this.retrofitting ? this.retrofitMaxElapsedTimeMillis : this.maxElapsedTimeMillis, delaySequence()));
        }

        // The core is added after the transiency and timeout strategies. The same instance is also
        // passed to StandardRetryStrategy.
        StandardRetryStrategyCore core = new StandardRetryStrategyCore(
                this.retrofitting ? this.retrofitQuotaRefillRate : this.quotaRefillRate,
                this.maxTokenCount, this.strictMode);
        toConstruct.add(core);

        if (this.retryPermittedFunction != null) {
            toConstruct.add(new RetryStrategy<RetryContext>() {
                @Override
                public long nextDelayMillis(long attemptNumber, int totalAttemptCount, Exception previousException,
                                            RetryContext retryContext) {
                    try {
                        // A true result gives 0 and a false one gives -1, the same values the core
                        // uses for grant and denial. If the predicate throws, the result is 0.
                        return retryPermittedFunction.test(previousException, totalAttemptCount) ? 0 : -1;
                    } catch (Throwable t) {
                        return 0;
                    }
                }
            });
        }

        if (this.retryDelayFunction != null) {
            toConstruct.add(new RetryStrategy<RetryContext>() {
                @Override
                public long nextDelayMillis(long attemptNumber, int totalAttemptCount, Exception previousException,
                                            RetryContext retryContext) {
                    try {
                        // The caller's int is used as the delay. If the function throws, the
                        // result is 0.
                        return retryDelayFunction.applyAsInt(previousException, totalAttemptCount);
                    } catch (Throwable t) {
                        return 0;
                    }
                }
            });
        }

        // The chain holds every strategy in the order added above.
        RetryStrategyChain<RetryContext> ret = new RetryStrategyChain<>(toConstruct);
        return new StandardRetryStrategy(core, listener, ret,
                retryEventConsumer, stopEventConsumer);
    }

}
