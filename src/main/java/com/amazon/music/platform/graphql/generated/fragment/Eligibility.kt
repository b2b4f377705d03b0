/*
 * Holds an item's eligibility flags and its playback settings.
 */
package com.amazon.music.platform.graphql.generated.fragment

data class Eligibility(
  val isDownloadable: Boolean?,
  val isPreviewable: Boolean?,
  val isPrimeEligible: Boolean?,
  val isPurchaseable: Boolean?,
  val isPreorderable: Boolean?,
  val isAllAccess: Boolean?,
  val playbackSubscriptionTiers: List<String?>?,
  val playback: Playback?
) {
  /**
   * Both playback fields may be null independently.
   */
  data class Playback(
    val shuffleType: String?,
    val canPlayOnDemand: Boolean?
  )
}
