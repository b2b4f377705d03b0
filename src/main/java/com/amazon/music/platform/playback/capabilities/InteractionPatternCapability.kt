/*
 * Decides whether a playable entity's play queue is driven locally or online, returning LOCAL,
 * ONLINE or a failure cause. It reads the application-state and content eligibilities from the
 * shared map. It then asks a fixed chain of capabilities, each built new and given the same map
 * and entity: offline, ads, on-demand, shuffle and station-from-anything. The first decisive
 * answer wins, so the order of the checks is the policy. A failure from any consulted capability
 * is passed on unchanged, and if no check decides, the result is an unexpected failure.
 */
package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.Outcome.Failure
import com.amazon.music.platform.Outcome.Success
import com.amazon.music.platform.data.eligibility.AppStateEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibilityQualifier
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.subscription.SubscriptionType
import com.amazon.music.platform.playback.capabilities.error.EligibilityThrowable
import com.amazon.music.platform.playback.capabilities.reduce.ReduciblePrioritizable
import com.amazon.music.platform.playback.data.PlayQueueInteractionPattern
import com.amazon.music.platform.playback.data.PlayQueueInteractionPattern.LOCAL
import com.amazon.music.platform.playback.data.PlayQueueInteractionPattern.ONLINE
import com.amazon.music.platform.playback.data.ShuffleType

open class InteractionPatternCapability : PlayableEntityCapability<PlayQueueInteractionPattern>(), ReduciblePrioritizable {
    override val actionName: String = "INTERACTION_PATTERN"

    override fun canPerformInternal(
        eligibilities: Map<String, Eligibility>,
        entityItem: EntityItem?,
    ): Outcome<PlayQueueInteractionPattern> {
        // Both casts need APPLICATION_STATE and CONTENT entries of these exact types in the map; a
        // missing or differently typed entry throws instead of producing a Failure.
        val appState = eligibilities["APPLICATION_STATE"] as AppStateEligibility
        val content = eligibilities["CONTENT"] as ContentEligibility

        // Check casting and interlude support before returning LOCAL for owned content.
        if (!appState.isCasting && content.has(ContentEligibilityQualifier.IsOwned)) {
            // Do not return LOCAL early, interludes might be supported, check those first.
            if (!shouldSupportInterludes(eligibilities)) {
                // Owned content on a non-casting device without interludes returns LOCAL before
                // the subscription check runs, so an owner whose subscription is NONE still gets
                // LOCAL here.
                return Success(LOCAL)
            }
        }

        // This point is reached only when the device is casting, the content is not owned, or
        // interludes are supported.
        if (appState.activeSubscription == SubscriptionType.NONE) {
            return Failure(EligibilityThrowable.NoActiveSubscription)
        } else if (isContentUnavailable(eligibilities)) {
            return Failure(EligibilityThrowable.ContentUnavailable)
        }

        // Casting always yields ONLINE, but only after the subscription and availability checks
        // above have passed.
        if (appState.isCasting) {
            return Success(ONLINE)
        }

        if (appState.isOffline) {
            val offlineOutcome = OfflineCapability().canPerform(eligibilities, entityItem)
            when (offlineOutcome) {
                is Success -> {
                    // Downloaded content that OfflineCapability marks as playable offline stays on
                    // the device.
                    if (offlineOutcome.value.isPlayableOffline) {
                        return Success(LOCAL)
                    }
                    // If ads are unsupported or AdsCapability fails here, execution falls through
                    // to the general checks below, which call AdsCapability again.
                    val adsOutcome = AdsCapability().canPerform(eligibilities, entityItem)
                    if (adsOutcome is Success && adsOutcome.value) {
                        // If ads are supported in the current experience and device is offline
                        // cannot continue playback as it will require to join playqueue with ads
                        return Failure(EligibilityThrowable.ContentUnavailable)
                    }
                }
                is Failure -> return Failure(offlineOutcome.cause)
            }
        }

        // Example: online, not casting, with ads supported gives ONLINE, even for on-demand
        // content; an ads failure ends the chain with that cause.
        when (val adsOutcome = AdsCapability().canPerform(eligibilities, entityItem)) {
            is Success -> if (adsOutcome.value) {
                return Success(ONLINE)
            }
            is Failure -> return Failure(adsOutcome.cause)
        }

        // Early online if interruption feature is supported for the customer
        if (shouldSupportInterludes(eligibilities)) {
            return Success(ONLINE)
        }

        // On-demand content reaches LOCAL only when neither ads nor interludes forced ONLINE
        // above.
        when (val onDemandOutcome = OnDemandCapability().canPerform(eligibilities, entityItem)) {
            is Success -> if (onDemandOutcome.value) {
                return Success(LOCAL)
            }
            is Failure -> return Failure(onDemandOutcome.cause)
        }

        // INLINE shuffle is handled on the device and MIXED needs the service; any other shuffle
        // type falls through to the station check.
        when (val shuffleOutcome = ShuffleCapability().canPerform(eligibilities, entityItem)) {
            is Success -> when (shuffleOutcome.value) {
                ShuffleType.INLINE -> return Success(LOCAL)
                ShuffleType.MIXED -> return Success(ONLINE)
                else -> Unit
            }
            is Failure -> return Failure(shuffleOutcome.cause)
        }

        when (val stationFromAnythingOutcome = StationFromAnythingCapability().canPerform(eligibilities, entityItem)) {
            is Success -> if (stationFromAnythingOutcome.value) {
                return Success(ONLINE)
            }
            is Failure -> return Failure(stationFromAnythingOutcome.cause)
        }

        return Failure(EligibilityThrowable.UnexpectedFailure("Unhandled playback capability"))
    }

    companion object
}
