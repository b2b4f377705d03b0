/*
 * Decides whether a track can be unlocked for on-demand play: the answer is true only for a Track
 * whose identifier type is "ASIN" and which a nested OnDemandCapability reports as not already
 * playable on demand. For such a track it reads the application-state entry, picks the feature
 * flag, rewrites the eligibilities with it and asks OnDemandCapability. Every return path here is
 * a Success, so other entities and nested failures give false rather than an error.
 */
package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.eligibility.AppStateEligibility
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.eligibility.eligibilitiesWithOverriddenFeatureFlag
import com.amazon.music.platform.data.eligibility.isFeatureEnabled
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.entity.SingleType
import com.amazon.music.platform.playback.capabilities.reduce.ReducibleBoolean

class OnDemandTrackUnlockCapability : PlayableEntityCapability<Boolean>(), ReducibleBoolean {
    override val actionName = "ON_DEMAND_TRACK_UNLOCK"

    override fun canPerformInternal(eligibilities: Map<String, Eligibility>, entityItem: EntityItem?): Outcome<Boolean> {
        // Only ASIN tracks that are not already playable on demand can be unlocked
        if (entityItem?.entityItemIdentifier?.type == SingleType.Track &&
            entityItem?.entityItemIdentifier?.id?.identifierType == "ASIN") {
            // Hard cast: once the entity matches, the map must hold an AppStateEligibility under
            // this key, or the cast throws instead of returning an Outcome.
            val appState = eligibilities["APPLICATION_STATE"] as AppStateEligibility
            // An override keyed by Boolean::class, this capability's result type, takes precedence
            // over the general supportsEligibilityFeature flag.
            val overriddenFeatureFlag = appState.capabilityFeatureOverrides[Boolean::class]
                ?: appState.supportsEligibilityFeature

            return when (val onDemandResult = OnDemandCapability().canPerform(
                eligibilitiesWithOverriddenFeatureFlag(this, eligibilities, overriddenFeatureFlag.isFeatureEnabled),
                entityItem
                )) {
                is Outcome.Success<Boolean> -> {
                    // The result is inverted: a track already playable on demand has nothing to
                    // unlock, so true from OnDemandCapability gives false, and false gives true.
                    if (onDemandResult.value) {
                        Outcome.Success(false)
                    } else {
                        Outcome.Success(true)
                    }
                }
                is Outcome.Failure -> Outcome.Success(false)
            }
        } else {
            return Outcome.Success(false)
        }

    }

    companion object;
}
