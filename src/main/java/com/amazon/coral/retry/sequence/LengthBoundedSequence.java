package com.amazon.coral.retry.sequence;

/** The values of another sequence for the first length retries, then the terminal value. */
public class LengthBoundedSequence implements Sequence {
    private final long length;
    private final double terminal;
    private final Sequence sequence;

    public LengthBoundedSequence(final long length, final double terminal, final Sequence sequence) {
        this.length = length;
        this.terminal = terminal;
        this.sequence = sequence;
    }

    @Override
    public double valueAt(final long n) {
        return n <= length ? sequence.valueAt(n) : terminal;
    }
}
