package com.amazon.coral.retry.sequence;

/** Delays that start at initial and are multiplied by ratio for each further retry. */
public class GeometricSequence implements Sequence {
    private final double initial;
    private final double ratio;

    public GeometricSequence(final double initial, final double ratio) {
        this.initial = initial;
        this.ratio = ratio;
    }

    @Override
    public double valueAt(final long n) {
        return initial * Math.pow(ratio, n - 1);
    }
}
