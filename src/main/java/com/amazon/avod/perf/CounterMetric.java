package com.amazon.avod.perf;

import com.google.common.collect.ImmutableList;

/**
 * A metric that counts occurrences.
 */
public interface CounterMetric {
    String getName();

    ImmutableList<String> getTypeList();

    long getCount();
}
