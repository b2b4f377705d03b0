package com.amazon.digitalmusicxp.inputs

/**
 * Seeds a transfer of a queue from sourceDevice; shouldManagePlayback and metricsContext default
 * to null.
 */
data class QueueIdTransferSeedContextInput(
  /**
   * A unique id representing a queue.
   */
  val queueId: String,
  /**
   * The device which is source of the transfer
   */
  val sourceDevice: DeviceIdentifierInput,
  /**
   * Whether the local device should manage playback.
   */
  val shouldManagePlayback: Boolean? = null,
  /**
   * The metadata context about the queue.
   */
  val metricsContext: MetricsContextInput? = null
)
