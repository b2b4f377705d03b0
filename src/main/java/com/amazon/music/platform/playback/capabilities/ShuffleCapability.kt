/*
 * Chooses which shuffle type to offer for an entity. The on-demand check decides it when the
 * feature is off, when playmode eligibility is absent, or when the content says to override
 * playmode eligibility. In every other case the playmode eligibility's shuffle type is used. The
 * one exception is that mixed shuffle becomes none when the MPC flag substitutes SFA and the
 * content is not free on-demand playable.
 */
package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.eligibility.AppStateEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibilityQualifier
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import com.amazon.music.platform.data.eligibility.eligibilitiesWithOverriddenFeatureFlag
import com.amazon.music.platform.data.eligibility.isFeatureEnabled
import com.amazon.music.platform.data.eligibility.isMpcFeatureEnabled
import com.amazon.music.platform.data.eligibility.shouldOverridePlaymodeEligibility
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.featuregate.MpcFeatureKeys
import com.amazon.music.platform.playback.capabilities.reduce.ReduciblePrioritizable
import com.amazon.music.platform.playback.data.ShuffleType

class ShuffleCapability : PlayableEntityCapability<ShuffleType>(), ReduciblePrioritizable {
  
  override val actionName: String = "SHUFFLE"
  
  override fun canPerformInternal(
    eligibilities: Map<String, Eligibility>,
    entityItem: EntityItem?
  ): Outcome<ShuffleType> {
    val appStateEligibility = eligibilities["APPLICATION_STATE"] as AppStateEligibility
    val contentEligibility = eligibilities["CONTENT"] as ContentEligibility
    // Unlike the other two entries, playmodes may be absent. The safe cast turns a missing or
    // differently typed entry into null, which routes to the fallback below.
    val playModesEligibility = eligibilities["PLAYMODES"] as? PlaymodeEligibility
    
    val isFeatureEnabled: Boolean = appStateEligibility.capabilityFeatureOverrides[ShuffleType::class]?.isFeatureEnabled
      ?: appStateEligibility.supportsEligibilityFeature.isFeatureEnabled
    
    if (!isFeatureEnabled || playModesEligibility == null || contentEligibility.shouldOverridePlaymodeEligibility()) {
      // Without usable playmode eligibility, derive the shuffle type from on-demand playability.
      val outcome = OnDemandCapability().canPerform(
        eligibilitiesWithOverriddenFeatureFlag(this, eligibilities, isFeatureEnabled),
        entityItem
      )
      
      return when (outcome) {
        is Outcome.Failure -> {
          // A new Failure is built with the same cause because the on-demand outcome is typed
          // Boolean, not ShuffleType.
          Outcome.Failure(outcome.cause)
        }
        is Outcome.Success -> when (outcome.value) {
          // On-demand playable content gets inline shuffle; otherwise mixed shuffle is offered
          // unless the feature is off or MPC overrides augmented shuffle with SFA.
          true -> Outcome.Success(ShuffleType.INLINE)
          // For example, with the feature enabled and the MPC flag off, content that is not
          // on-demand playable gets MIXED; flipping either condition gives NONE.
          false -> if (!isFeatureEnabled || appStateEligibility.isMpcFeatureEnabled(MpcFeatureKeys.should_override_augmented_shuffle_with_sfa)) {
            Outcome.Success(ShuffleType.NONE)
          } else {
            Outcome.Success(ShuffleType.MIXED)
          }
        }
      }
    }
    // playModesEligibility is smart-cast to non-null here because the null case already returned
    // above.
    if (!contentEligibility.has(ContentEligibilityQualifier.IsFreeOnDemandPlayable) && playModesEligibility.shuffleType() == ShuffleType.MIXED &&
      appStateEligibility.isMpcFeatureEnabled(MpcFeatureKeys.should_override_augmented_shuffle_with_sfa)
    ) {
      return Outcome.Success(ShuffleType.NONE)
    }
    
    // Every other case passes the playmode shuffle type through unchanged.
    return Outcome.Success(playModesEligibility.shuffleType())
  }

  companion object
}
