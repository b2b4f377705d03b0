/*
 * Bundles a seed id with the enum naming its type and optional metrics context.
 */
package com.amazon.digitalmusicxp.inputs

import com.amazon.digitalmusicxp.enums.PlayableEntitySeedIdTypeEnum

data class PlayableEntitySeedContextInput(
  val id: String,
  val idType: PlayableEntitySeedIdTypeEnum,
  val metricsContext: MetricsContextInput? = null
)
