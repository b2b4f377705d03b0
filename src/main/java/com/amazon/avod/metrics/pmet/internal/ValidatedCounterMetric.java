/*
 * Immutable CounterMetric made by EnumeratedCounterMetricTemplate. It holds a name, the list of
 * value strings and a timestamp, and each instance stands for exactly one occurrence.
 */
package com.amazon.avod.metrics.pmet.internal;

import com.amazon.avod.perf.CounterMetric;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * One occurrence of a counter built from an EnumeratedCounterMetricTemplate.
 */
public class ValidatedCounterMetric implements CounterMetric {
    private final String mName;
    private final ImmutableList<String> mTypeList;
    private final long mTimestamp;

    public ValidatedCounterMetric(@Nonnull final String name, @Nonnull final ImmutableList<String> typeList,
                                  final long timestamp) {
        mName = Preconditions.checkNotNull(name, "name");
        // The list is immutable, so it is kept without copying.
        mTypeList = Preconditions.checkNotNull(typeList, "typeList");
        mTimestamp = timestamp;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public ImmutableList<String> getTypeList() {
        return mTypeList;
    }

    @Override
    public long getCount() {
        // Always 1. Repeated occurrences are reported as separate instances, not summed here.
        return 1;
    }

    /**
     * Not part of CounterMetric. When the template's two-argument format is used, this is the
     * wall-clock millis of that call.
     */
    public long getTimestamp() {
        return mTimestamp;
    }

    @Override
    public String toString() {
        // The timestamp is left out of the string.
        return "Counter[name=" + mName + ", values=" + mTypeList + "]";
    }
}
