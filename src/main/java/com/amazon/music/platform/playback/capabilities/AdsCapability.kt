/*
 * Answers whether ads may be injected for one entity by reading the app state and content
 * eligibilities from a string-keyed map. Ownership is checked before the feature flag, so owned
 * content yields false whatever the flag says.
 */
package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.eligibility.AppStateEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibilityQualifier
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.eligibility.isMpcFeatureEnabled
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.featuregate.MpcFeatureKeys
import com.amazon.music.platform.playback.capabilities.reduce.ReducibleBoolean

/**
 * Ads are never allowed on owned content. For all other content, the featureGate
 * "should_inject_ads" decides whether ads may be injected.
 */
class AdsCapability: PlayableEntityCapability<Boolean>(), ReducibleBoolean {
    override val actionName: String = "ADS"

    override fun canPerformInternal(
        eligibilities: Map<String, Eligibility>,
        entityItem: EntityItem?
    ): Outcome<Boolean> {
        // Both keys must be present with exactly these types; a missing key or a different
        // eligibility type makes the cast throw instead of yielding a Failure.
        val appState = eligibilities["APPLICATION_STATE"] as AppStateEligibility
        val standardMetaData = eligibilities["CONTENT"] as ContentEligibility

        if (standardMetaData.has(ContentEligibilityQualifier.IsOwned)) {
            return Outcome.Success(false)
        }

        return Outcome.Success(appState.isMpcFeatureEnabled(MpcFeatureKeys.should_inject_ads))
    }

    companion object
}
