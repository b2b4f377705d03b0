package com.amazon.coral.retry.sequence;

/**
 * A sequence of retry delays: the n-th value (from 1) is the delay before the n-th retry; a
 * negative value ends the retries.
 */
public interface Sequence {
    double valueAt(long n);
}
