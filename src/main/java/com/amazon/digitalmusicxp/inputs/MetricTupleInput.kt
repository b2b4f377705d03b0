package com.amazon.digitalmusicxp.inputs

/**
 * One key and value of the metrics context the client sends.
 */
data class MetricTupleInput(
    val key: String,
    val value: String
)
