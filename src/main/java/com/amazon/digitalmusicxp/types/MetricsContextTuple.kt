package com.amazon.digitalmusicxp.types

/**
 * One key and value of the metrics context the service attaches to a queue or entity.
 */
data class MetricsContextTuple(
    val key: String,
    val value: String
)
