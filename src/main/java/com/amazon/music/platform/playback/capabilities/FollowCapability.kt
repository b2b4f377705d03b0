/*
 * Decides whether the follow action is offered for an entity by reading the app state and content
 * eligibilities from a string-keyed map. Being offline short-circuits first; after that, the
 * identifier type and the IsFollowable qualifier both gate the feature flag check.
 */
package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.eligibility.AppStateEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibilityQualifier
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.eligibility.isMpcFeatureEnabled
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.identifiers.Asin
import com.amazon.music.platform.featuregate.MpcFeatureKeys
import com.amazon.music.platform.playback.capabilities.reduce.ReducibleBoolean

/**
 * True Likes and Follows.
 *
 * Allows following only while online, for followable ASIN entities, when the
 * true_likes_and_follows feature is enabled.
 */
class FollowCapability : PlayableEntityCapability<Boolean>(), ReducibleBoolean {
    override val actionName: String = "FOLLOW_CAPABILITY"

    override fun canPerformInternal(
        eligibilities: Map<String, Eligibility>,
        entityItem: EntityItem?): Outcome<Boolean> {
        // A missing APPLICATION_STATE or CONTENT entry, or an entry of another type, makes these
        // casts throw.
        val appStateEligibility = eligibilities["APPLICATION_STATE"] as AppStateEligibility
        val standardMetaData = eligibilities["CONTENT"] as ContentEligibility

        if (appStateEligibility.isOffline) {
            return Outcome.Success(false)
        }

        // Check if entity is identified by an ASIN
        val isArtistRef = standardMetaData.contentEligibilityIdentifier.id is Asin
        val isFollowable = standardMetaData.has(ContentEligibilityQualifier.IsFollowable)

        // isArtistRef holds for any Asin identifier, not only artists. When either condition
        // fails, the flag is never read and the result is false.
        if (isArtistRef && isFollowable) {
            return Outcome.Success(appStateEligibility.isMpcFeatureEnabled(MpcFeatureKeys.true_likes_and_follows))
        }

        return Outcome.Success(false)
    }

    companion object
}
