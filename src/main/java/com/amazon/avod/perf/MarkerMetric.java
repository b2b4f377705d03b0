package com.amazon.avod.perf;

import com.google.common.collect.ImmutableList;

/**
 * A metric that advances on each {@link Marker} the Profiler is told of.
 */
public interface MarkerMetric {
    /**
     * @return true if the metric is complete and should be reported (it is reset afterwards)
     */
    boolean onMarker();

    void reset();

    String getName();

    ImmutableList<String> getTypeList();
}
