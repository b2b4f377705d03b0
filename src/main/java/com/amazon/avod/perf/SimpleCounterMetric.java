/*
 * Immutable CounterMetric for one occurrence of a named counter, with a type list that defaults to
 * the single entry "Counter".
 */
package com.amazon.avod.perf;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * One occurrence of a named counter.
 */
public class SimpleCounterMetric implements CounterMetric {
    private final String mName;
    private final ImmutableList<String> mTypeList;

    public SimpleCounterMetric(@Nonnull final String name) {
        // Default type list is the single entry "Counter".
        this(name, ImmutableList.of("Counter"));
    }

    public SimpleCounterMetric(@Nonnull final String name, @Nonnull final List<String> typeList) {
        mName = Preconditions.checkNotNull(name, "name");
        // copyOf takes a snapshot, so later changes to the caller's list do not reach this metric.
        // A null list or a null element throws.
        mTypeList = ImmutableList.copyOf(typeList);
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
        // Always 1: each instance counts one occurrence.
        return 1;
    }

    @Override
    public String toString() {
        return "Counter[name=" + mName + "]";
    }
}
