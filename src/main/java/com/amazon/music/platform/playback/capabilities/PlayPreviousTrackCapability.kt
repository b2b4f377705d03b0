/*
 * Decides whether the user may go back to the previous track. A FREE subscriber may do so only on
 * content marked IsOwned. Every other subscription defers to OnDemandCapability, which is given
 * eligibilities rewritten with the Boolean-keyed feature override or the default flag.
 */
package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.eligibility.AppStateEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibilityQualifier
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.eligibility.eligibilitiesWithOverriddenFeatureFlag
import com.amazon.music.platform.data.eligibility.isFeatureEnabled
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.subscription.SubscriptionType
import com.amazon.music.platform.playback.capabilities.reduce.ReducibleBoolean

class PlayPreviousTrackCapability() : PlayableEntityCapability<Boolean>(), ReducibleBoolean {
    override val actionName = "PLAY_PREVIOUS_TRACK"

    override fun canPerformInternal(eligibilities: Map<String, Eligibility>, entityItem: EntityItem?): Outcome<Boolean> {
        // Both hard casts require these entries to be present with these types, or they throw.
        val appState = eligibilities["APPLICATION_STATE"] as AppStateEligibility
        val contentEligibility = eligibilities["CONTENT"] as ContentEligibility
        val overriddenFeatureFlag = appState.capabilityFeatureOverrides[Boolean::class]
        ?: appState.supportsEligibilityFeature
        // Built before the subscription check but used only on the non-FREE path.
        val newEligibilities =
            eligibilitiesWithOverriddenFeatureFlag(this, eligibilities, overriddenFeatureFlag.isFeatureEnabled)

        // For example, FREE with IsOwned gives true, and FREE without it gives false, and
        // OnDemandCapability is never consulted.
        if (appState.activeSubscription == SubscriptionType.FREE) {
            return if (contentEligibility.has(ContentEligibilityQualifier.IsOwned)) {
                Outcome.Success(true)
            } else {
                Outcome.Success(false)
            }
        }
        // The nested outcome, including any Failure, is returned unchanged.
        return OnDemandCapability().canPerform(
            newEligibilities,
            entityItem
        )
    }

    companion object;

}
