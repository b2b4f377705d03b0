package com.amazon.avod.perf;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * One occurrence of a named counter.
 */
public class SimpleCounterMetric implements CounterMetric {
    private final String mName;

    public SimpleCounterMetric(@Nonnull final String name) {
        mName = Preconditions.checkNotNull(name, "name");
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public ImmutableList<String> getTypeList() {
        return ImmutableList.of("Counter");
    }

    @Override
    public long getCount() {
        return 1;
    }

    @Override
    public String toString() {
        return "Counter[name=" + mName + "]";
    }
}
