/*
 * Chooses the PlaybackExperience for an entity, or a Failure explaining why playback is not
 * possible. The checks run in a fixed order, and the first match wins: owned content, then no
 * subscription, then unavailable content, then offline state, then subscription tier. Unlimited
 * and PRIME subscriptions online get ON_DEMAND. Other tiers try on-demand, shuffle and
 * station-from-anything capabilities in turn. Each nested capability receives eligibilities
 * rewritten with the feature flag keyed by PlaybackExperience::class, or with the default flag.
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
import com.amazon.music.platform.data.entity.SingleType
import com.amazon.music.platform.data.subscription.SubscriptionType
import com.amazon.music.platform.playback.OfflineStatus
import com.amazon.music.platform.playback.PlaybackExperience
import com.amazon.music.platform.playback.capabilities.error.EligibilityThrowable
import com.amazon.music.platform.playback.capabilities.reduce.ReduciblePrioritizable
import com.amazon.music.platform.playback.data.ShuffleType

class PlaybackCapability(

) : PlayableEntityCapability<PlaybackExperience>(), ReduciblePrioritizable {
    override fun canPerformInternal(eligibilities: Map<String, Eligibility>,
                                    entityItem: EntityItem?,
    ): Outcome<PlaybackExperience> {
        val appState = eligibilities["APPLICATION_STATE"] as AppStateEligibility
        val contentEligibility = eligibilities["CONTENT"] as ContentEligibility
        // Ownership is checked first, so owned content plays on demand even with no subscription,
        // unavailable content or no network.
        if (contentEligibility.has(ContentEligibilityQualifier.IsOwned)) {
            return Outcome.Success(PlaybackExperience.ON_DEMAND)
        }

        // This runs before the availability check, so an unsubscribed user gets
        // NoActiveSubscription even for unavailable content.
        if (appState.activeSubscription == SubscriptionType.NONE) {
            return Outcome.Failure(EligibilityThrowable.NoActiveSubscription)
        }

        if (isContentUnavailable(eligibilities)) {
            return Outcome.Failure(EligibilityThrowable.ContentUnavailable)
        }

        // An override keyed by PlaybackExperience::class, this capability's result type, takes
        // precedence over supportsEligibilityFeature.
        val overriddenFeatureFlag = appState.capabilityFeatureOverrides[PlaybackExperience::class]
            ?: appState.supportsEligibilityFeature
        val featureEnabled = overriddenFeatureFlag.isFeatureEnabled

        val newEligibilities = eligibilitiesWithOverriddenFeatureFlag(this, eligibilities, featureEnabled)

        // Offline takes precedence over subscription tier. An offline-playable status gives
        // ON_DEMAND, a non-playable one gives NoNetwork, and a nested Failure passes its cause
        // through.
        if (appState.isOffline) {
            return when (val isPlayableOffline = OfflineCapability().canPerform(newEligibilities, entityItem)) {
                is Outcome.Success<OfflineStatus> -> {
                    if (isPlayableOffline.value.isPlayableOffline) {
                        Outcome.Success(PlaybackExperience.ON_DEMAND)
                    } else {
                        Outcome.Failure(EligibilityThrowable.NoNetwork)
                    }
                }
                is Outcome.Failure -> Outcome.Failure(isPlayableOffline.cause)
            }
        }

        // This is the limited-tier branch, for any subscription whose isUnlimited is false and
        // which is not PRIME.
        if (!appState.activeSubscription.isUnlimited && appState.activeSubscription != SubscriptionType.PRIME) {
            // With the feature disabled, these tiers get station playback directly, and no nested
            // capability is asked.
            if (!featureEnabled) {
                return Outcome.Success(PlaybackExperience.STATION_FROM_ANYTHING)
            }

            // True gives ON_DEMAND. False falls through to the shuffle check. A Failure ends the
            // decision with its cause.
            when (val onDemandResult = OnDemandCapability().canPerform(newEligibilities, entityItem)) {
                is Outcome.Success<Boolean> -> {
                    if (onDemandResult.value) {
                        return Outcome.Success(PlaybackExperience.ON_DEMAND)
                    }
                }
                is Outcome.Failure -> return Outcome.Failure(onDemandResult.cause)
            }

            // INLINE gives INLINE_SHUFFLE. MIXED gives AUGMENTED_SHUFFLE only for an entity with
            // an identifier that is not a Track. MIXED on a track or a null entity, and any other
            // type, fall through to the station check.
            when (val shufflePlayType = ShuffleCapability().canPerform(newEligibilities, entityItem)) {
                is Outcome.Success<ShuffleType> -> {
                    when (shufflePlayType.value) {
                        ShuffleType.INLINE -> {
                            return Outcome.Success(PlaybackExperience.INLINE_SHUFFLE)
                        }
                        ShuffleType.MIXED -> {
                            val entityItemIdentifier = entityItem?.entityItemIdentifier
                            if (entityItemIdentifier != null && entityItemIdentifier.type != SingleType.Track) {
                                return Outcome.Success(PlaybackExperience.AUGMENTED_SHUFFLE)
                            }
                        }
                        else -> {
                            // Other shuffle types fall back to station playback below
                        }
                    }
                }
                is Outcome.Failure -> return Outcome.Failure(shufflePlayType.cause)
            }

            // Only a true result here gives station playback. False falls through to the final
            // failure.
            when (val stationFromAnythingResult = StationFromAnythingCapability().canPerform(newEligibilities, entityItem)) {
                is Outcome.Success<Boolean> -> {
                    if (stationFromAnythingResult.value) {
                        return Outcome.Success(PlaybackExperience.STATION_FROM_ANYTHING)
                    }
                }
                is Outcome.Failure -> return Outcome.Failure(stationFromAnythingResult.cause)
            }

            // Reached when on-demand is false, shuffle gave no experience, and
            // station-from-anything is false.
            return Outcome.Failure(EligibilityThrowable.UnexpectedFailure("Unhandled playback capability"))
        }

        // Reached by unlimited or PRIME subscribers who are online, have an active subscription
        // and request content that is available but not owned.
        return Outcome.Success(PlaybackExperience.ON_DEMAND)
    }

    override val actionName = "PLAYBACK"

    companion object;
}
