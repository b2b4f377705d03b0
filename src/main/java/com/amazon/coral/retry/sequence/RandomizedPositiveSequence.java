package com.amazon.coral.retry.sequence;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Jitters the positive values of another sequence by up to factor of their size either way;
 * negative (terminal) values pass unchanged.
 */
public class RandomizedPositiveSequence implements Sequence {
    private final double factor;
    private final Sequence sequence;

    public RandomizedPositiveSequence(final double factor, final Sequence sequence) {
        this.factor = factor;
        this.sequence = sequence;
    }

    @Override
    public double valueAt(final long n) {
        final double value = sequence.valueAt(n);
        if (value <= 0) {
            return value;
        }
        final double jitter = (ThreadLocalRandom.current().nextDouble() * 2 - 1) * factor;
        return value * (1 + jitter);
    }
}
