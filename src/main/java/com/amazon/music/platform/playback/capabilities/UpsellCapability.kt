/*
 * Picks the upsell reason for an entity. Only FREE and SONIC_RUSH subscribers can get a reason.
 * For them the on-demand check runs first, and playable content can still get NotDownloadable from
 * the offline check when the feature is enabled. Both sub-checks receive the eligibilities with
 * this capability's feature flag rewritten, and results from several entities are merged by
 * reduce.
 */
package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.eligibility.AppStateEligibility
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.eligibility.eligibilitiesWithOverriddenFeatureFlag
import com.amazon.music.platform.data.eligibility.isFeatureEnabled
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.subscription.SubscriptionType
import com.amazon.music.platform.playback.capabilities.reduce.Reducible
import com.amazon.music.platform.playback.capabilities.reduce.reduceFailures

class UpsellCapability : PlayableEntityCapability<UpsellReason>(), Reducible<UpsellReason> {
  override val actionName: String = "UPSELL"

  /**
   * Returns the applicable [UpsellReason], or [UpsellReason.None] if no upsell applies. A failure of the on-demand
   * check is passed on as is.
   */
  override fun canPerformInternal(
    eligibilities: Map<String, Eligibility>,
    entityItem: EntityItem?
  ): Outcome<UpsellReason> {
    val appStateEligibility = eligibilities["APPLICATION_STATE"] as AppStateEligibility

    val isFeatureEnabled = appStateEligibility.capabilityFeatureOverrides[UpsellReason::class]?.isFeatureEnabled
      ?: appStateEligibility.supportsEligibilityFeature.isFeatureEnabled

    val newEligibilities = eligibilitiesWithOverriddenFeatureFlag(
      capability = this,
      eligibilities,
      isFeatureEnabled = isFeatureEnabled
    )

    // Other tiers return None before any sub-check runs.
    if (!supportedTiers.contains(appStateEligibility.activeSubscription)) {
      return Outcome.Success(UpsellReason.None)
    }

    val onDemandCapabilityOutcome = OnDemandCapability().canPerform(newEligibilities, entityItem)

    if (onDemandCapabilityOutcome == Outcome.Success(false)) {
      return Outcome.Success(UpsellReason.NotOnDemandPlayable)
    }

    // The cast only reinterprets the type parameter; the same Failure object is returned.
    if (onDemandCapabilityOutcome is Outcome.Failure) {
      @Suppress("UNCHECKED_CAST")
      return onDemandCapabilityOutcome as Outcome<UpsellReason>
    }

    val offlineCapabilityOutcome = OfflineCapability().canPerform(newEligibilities, entityItem)
    // A failed offline check gives null here, so it never produces NotDownloadable and the result
    // falls through to None.
    val offlineStatus = offlineCapabilityOutcome as? Outcome.Success

    // The offline check only applies to upsells when the supports-eligibility feature is enabled.
    if (isFeatureEnabled &&
      offlineStatus?.value?.let {
        !it.isDownloadable && !it.isDownloaded
      } == true
    ) {
      return Outcome.Success(UpsellReason.NotDownloadable)
    }

    return Outcome.Success(UpsellReason.None)
  }

  override fun reduce(
    outcome1: Outcome<out UpsellReason>,
    outcome2: Outcome<out UpsellReason>
  ): Outcome<UpsellReason> {
    // A non-null result from reduceFailures wins; otherwise both outcomes are cast to Success and
    // None on either side wins. For example, NotDownloadable with None gives None, while any two
    // non-None reasons, even two NotDownloadable, collapse to NotOnDemandPlayable.
    return reduceFailures(outcome1, outcome2) ?: when {
      (outcome1 as Outcome.Success).value == UpsellReason.None || (outcome2 as Outcome.Success<UpsellReason>).value == UpsellReason.None -> Outcome.Success(
        UpsellReason.None
      )
      else -> Outcome.Success(UpsellReason.NotOnDemandPlayable)
    }
  }

  companion object {
    private val supportedTiers: Set<SubscriptionType> = setOf(SubscriptionType.FREE, SubscriptionType.SONIC_RUSH)
  }
}
