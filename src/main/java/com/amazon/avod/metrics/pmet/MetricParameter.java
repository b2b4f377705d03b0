package com.amazon.avod.metrics.pmet;

import javax.annotation.Nonnull;

/**
 * A value that can stand in a metric's name; reported by its reportable string.
 */
public interface MetricParameter {
    @Nonnull
    String toReportableString();
}
