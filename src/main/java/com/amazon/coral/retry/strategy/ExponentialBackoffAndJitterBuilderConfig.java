/*
 * Holds the mutable settings that ExponentialBackoffAndJitterBuilder writes through its with*,
 * retryOn and throwOn methods and reads when it builds a strategy. Fields start at the defaults
 * below. The collection getters return read-only views, so the throwable lists can grow only
 * through the add methods.
 */
package com.amazon.coral.retry.strategy;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

/**
 * A configuration data structure for {@link ExponentialBackoffAndJitterBuilder}.
 */
public final class ExponentialBackoffAndJitterBuilderConfig {

    private double initialIntervalMillis = 50;
    private double geometricRatio = 2.0;
    /**
     * Defaults to the largest double below 1.0, because StandardRetryStrategyBuilder rejects
     * factors at or above 1.0 when it builds.
     */
    private double randomizationFactor = Math.nextAfter(1d, 0d);

    /**
     * Includes the first attempt. The builder uses maxAttempts - 1 as the retry count, so the
     * default 3 gives two retries, and any value below 1 fails in newStrategy.
     */
    private int maxAttempts = 3;

    // More than 292 million years. Practically, no max.
    private long maxWait = Long.MAX_VALUE;

    /**
     * A LinkedList keeps classes in insertion order and accepts duplicates, so adding a class
     * twice stores it twice.
     */
    private Collection<Class<? extends Throwable>> recoverableThrowables = new LinkedList<>();
    private Collection<Class<? extends Throwable>> recoverableCauseThrowables = new LinkedList<>();

    private Collection<Class<? extends Throwable>> unrecoverableThrowables = new LinkedList<>();

    public double getInitialIntervalMillis() {
        return initialIntervalMillis;
    }

    public void setInitialIntervalMillis(final double initialIntervalMillis) {
        this.initialIntervalMillis = initialIntervalMillis;
    }

    public double getGeometricRatio() {
        return geometricRatio;
    }

    public void setGeometricRatio(final double geometricRatio) {
        this.geometricRatio = geometricRatio;
    }

    public double getRandomizationFactor() {
        return randomizationFactor;
    }

    public void setRandomizationFactor(final double randomizationFactor) {
        this.randomizationFactor = randomizationFactor;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public void setMaxAttempts(final int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public long getMaxWait() {
        return maxWait;
    }

    public void addRecoverableThrowable(final Class<? extends Throwable> exceptionClass) {
        recoverableThrowables.add(exceptionClass);
    }

    public Collection<Class<? extends Throwable>> getRecoverableThrowables() {
        // The returned view is live rather than a snapshot, so later addRecoverableThrowable calls
        // show through it.
        return Collections.unmodifiableCollection(recoverableThrowables);
    }

    public Collection<Class<? extends Throwable>> getRecoverableCauseThrowables() {
        return Collections.unmodifiableCollection(recoverableCauseThrowables);
    }

    public void addUnrecoverableThrowable(final Class<? extends Throwable> exceptionClass) {
        unrecoverableThrowables.add(exceptionClass);
    }

    public Collection<Class<? extends Throwable>> getUnrecoverableThrowables() {
        return Collections.unmodifiableCollection(unrecoverableThrowables);
    }

}
