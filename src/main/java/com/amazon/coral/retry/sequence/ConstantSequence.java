/*
 * Returns the same value for every index; a negative value therefore ends retries immediately.
 */
package com.amazon.coral.retry.sequence;

/** The same delay for every retry. */
public class ConstantSequence implements Sequence {
    private final double value;

    public ConstantSequence(final double value) {
        this.value = value;
    }

    @Override
    public double valueAt(final long n) {
        return value;
    }
}
