/*
 * Wraps one required, non-null list of metric tuples.
 */
package com.amazon.digitalmusicxp.inputs

data class MetricsContextInput(
    val metricTuple: List<MetricTupleInput>
)
