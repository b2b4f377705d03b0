package com.amazon.digitalmusicxp.inputs

/**
 * Seeds playback from a past queue by its id; metrics context optional.
 */
data class QueueIdHistoricalPlaybackSeedContextInput(
  /**
   * A unique id representing a queue.
   */
  val queueId: String,
  /**
   * The metadata context about the queue.
   */
  val metricsContext: MetricsContextInput? = null
)
