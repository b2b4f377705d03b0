/*
 * Decides whether content may be played on demand. Owned content always may, no subscription
 * fails, and unlimited or Prime tiers may. Otherwise, the playmode eligibility answers when it is
 * present and not overridden. When it is absent or overridden, an availability check, a feature
 * flag, a Sonic Rush qualifier and a service check decide instead. The branch order matters:
 * ownership wins even when there is no subscription.
 */
package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.Outcome.Failure
import com.amazon.music.platform.Outcome.Success
import com.amazon.music.platform.data.eligibility.AppStateEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibilityQualifier
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import com.amazon.music.platform.data.eligibility.isFeatureEnabled
import com.amazon.music.platform.data.eligibility.shouldOverridePlaymodeEligibility
import com.amazon.music.platform.data.entity.EntityId
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.identifiers.UserPlaylistId
import com.amazon.music.platform.data.subscription.SubscriptionType
import com.amazon.music.platform.playback.capabilities.error.EligibilityThrowable
import com.amazon.music.platform.playback.capabilities.reduce.ReducibleBoolean

class OnDemandCapability : PlayableEntityCapability<Boolean>(), ReducibleBoolean {
    override val actionName: String = "ON_DEMAND"

    override fun canPerformInternal(
        eligibilities: Map<String, Eligibility>,
        entityItem: EntityItem?,
    ): Outcome<Boolean> {
        val appState = eligibilities["APPLICATION_STATE"] as AppStateEligibility
        val content = eligibilities["CONTENT"] as ContentEligibility
        // The safe cast lets a missing PLAYMODES entry become null and route to the fallback
        // branch, unlike the two required entries, which throw.
        val playModes = eligibilities["PLAYMODES"] as? PlaymodeEligibility

        return when {
            content.has(ContentEligibilityQualifier.IsOwned) -> Success(true)
            appState.activeSubscription == SubscriptionType.NONE -> Failure(EligibilityThrowable.NoActiveSubscription)
            appState.activeSubscription.isUnlimited || appState.activeSubscription == SubscriptionType.PRIME -> Success(true)
            playModes == null || content.shouldOverridePlaymodeEligibility() -> when {
                isContentUnavailable(eligibilities) -> Failure(EligibilityThrowable.ContentUnavailable)
                else -> {
                    // The override keyed by Boolean::class takes precedence over the app-wide
                    // eligibility feature.
                    val priorityFeature = appState.capabilityFeatureOverrides[Boolean::class]
                    val isPlatformLimitedFeatureEnabled =
                        if (priorityFeature != null) isFeatureEnabled(priorityFeature) else isFeatureEnabled(appState.supportsEligibilityFeature)

                    // A disabled flag gives false rather than a failure.
                    if (!isPlatformLimitedFeatureEnabled) {
                        Success(false)
                    } else if (appState.activeSubscription == SubscriptionType.SONIC_RUSH &&
                        content.has(ContentEligibilityQualifier.IsSonicRushOnDemandPlayable)
                    ) {
                        Success(true)
                    } else {
                        Success(isOnDemandEntity(content.contentEligibilityIdentifier.id, eligibilities, entityItem))
                    }
                }
            }
            else -> Success(playModes.isOnDemand())
        }
    }

    /**
     * When the service reports on-demand, user playlists must also get exactly Success(true) from
     * PlaylistSizeCompliantCapability; a false or a failure there gives false, and every other
     * entity id gives true.
     */
    private fun isOnDemandEntity(
        entityId: EntityId,
        eligibilities: Map<String, Eligibility>,
        entityItem: EntityItem?,
    ): Boolean = when {
        CapabilityHelper.isOnDemandEntityByService(eligibilities) -> when (entityId) {
            is UserPlaylistId -> PlaylistSizeCompliantCapability().canPerform(eligibilities, entityItem) == Success(true)
            else -> true
        }
        else -> false
    }

    companion object
}
