/*
 * Decides whether refinement is available by delegating to the on-demand check, after rewriting
 * the feature flag for this capability in the eligibility map. The flag comes from an override
 * keyed by Boolean and falls back to the app-wide supports-eligibility feature.
 */
package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.eligibility.AppStateEligibility
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.eligibility.eligibilitiesWithOverriddenFeatureFlag
import com.amazon.music.platform.data.eligibility.isFeatureEnabled
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.playback.capabilities.reduce.ReducibleBoolean

class RefinementCapability : PlayableEntityCapability<Boolean>(), ReducibleBoolean {

  override val actionName: String = "REFINE"

  override fun canPerformInternal(eligibilities: Map<String, Eligibility>, entityItem: EntityItem?): Outcome<Boolean> {
    // The map must hold an AppStateEligibility under this key, or the cast throws.
    val appStateEligibility = eligibilities["APPLICATION_STATE"] as AppStateEligibility

    // The result, whether success or failure, is exactly what OnDemandCapability returns for the
    // rewritten map.
    return OnDemandCapability().canPerform(
      eligibilitiesWithOverriddenFeatureFlag(
        this,
        eligibilities,
        appStateEligibility.capabilityFeatureOverrides[Boolean::class]?.isFeatureEnabled
          ?: appStateEligibility.supportsEligibilityFeature.isFeatureEnabled
      ),
      entityItem,
    )
  }

  companion object
}
