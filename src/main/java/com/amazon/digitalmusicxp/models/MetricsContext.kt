/*
 * Stores a nullable list of metrics tuples for one customer and queue, with timestamps.
 */
package com.amazon.digitalmusicxp.models

import com.amazon.digitalmusicxp.types.MetricsContextTuple

/**
 * Neither id nor metricsContext has a default, so both must be passed, even when metricsContext is
 * null.
 */
data class MetricsContext(
  val customerId: String,
  val queueId: String,
  val id: String,
  val metricsContext: List<MetricsContextTuple>?,
  val createdAt: Long,
  val updatedAt: Long,
)
