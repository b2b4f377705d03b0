/*
 * Names a station seed by a required type and id, with an optional metrics context that defaults
 * to null. The metrics context is private but still counts in equals, hashCode and toString, so
 * two seeds with the same type and id but different metrics contexts are unequal.
 */
package com.amazon.digitalmusicxp.inputs

import com.amazon.digitalmusicxp.enums.StationSeedTypeEnum

class StationSeedContextInput constructor(seedType: StationSeedTypeEnum, seedId: String, metricsContext: MetricsContextInput? = null) {
 val seedType: StationSeedTypeEnum
 val seedId: String

 private val metricsContext: MetricsContextInput?

 init {
  this.seedType = seedType
  this.seedId = seedId
  this.metricsContext = metricsContext
 }

 override fun equals(other: Any?): Boolean {
  if (this === other) return true
  if (other !is StationSeedContextInput) return false
  if (seedType != other.seedType) return false
  if (seedId != other.seedId) return false
  if (metricsContext != other.metricsContext) return false
  return true
 }

 override fun hashCode(): Int =
  (seedType.hashCode() * 31 + seedId.hashCode()) * 31 + (metricsContext?.hashCode() ?: 0)

 override fun toString(): String =
  "StationSeedContextInput(seedType=$seedType, seedId=$seedId, metricsContext=$metricsContext)"
}
