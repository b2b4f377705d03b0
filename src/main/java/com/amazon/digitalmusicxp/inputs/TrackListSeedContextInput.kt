/*
 * Carries a list of track references plus a required metrics context for a track-list seed.
 * Equality and hashing cover both, with the list compared element by element, so track order
 * matters and the private metrics context still separates otherwise equal inputs.
 */
package com.amazon.digitalmusicxp.inputs

class TrackListSeedContextInput constructor(tracks: List<TrackReferenceInput>, metricsContext: MetricsContextInput) {
 val tracks: List<TrackReferenceInput>

 private val metricsContext: MetricsContextInput

 init {
  this.tracks = tracks
  this.metricsContext = metricsContext
 }

 override fun equals(other: Any?): Boolean {
  if (this === other) return true
  if (other !is TrackListSeedContextInput) return false
  if (tracks != other.tracks) return false
  if (metricsContext != other.metricsContext) return false
  return true
 }

 override fun hashCode(): Int = tracks.hashCode() * 31 + metricsContext.hashCode()

 override fun toString(): String = "TrackListSeedContextInput(tracks=$tracks, metricsContext=$metricsContext)"
}
