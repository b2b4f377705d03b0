/*
 * Works out an entity's offline status: whether it can be downloaded, whether it is downloaded,
 * and whether it can be played offline. The first matching branch decides, based on ownership and
 * subscription tier. Owned content and unlimited or Prime tiers can always download, no
 * subscription fails, and the free tier never downloads. Any other tier depends on a feature flag
 * and, when that flag is set, on OnDemandCapability plus a Sonic Rush playlist rule. In every
 * success branch, isDownloaded mirrors the IsDownloaded qualifier, and
 * InteractionPatternCapability reads isPlayableOffline when the device is offline.
 */
package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.Outcome.Failure
import com.amazon.music.platform.Outcome.Success
import com.amazon.music.platform.data.eligibility.AppStateEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibilityQualifier
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.eligibility.eligibilitiesWithOverriddenFeatureFlag
import com.amazon.music.platform.data.eligibility.isFeatureEnabled
import com.amazon.music.platform.data.entity.CollectionType
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.subscription.SubscriptionType
import com.amazon.music.platform.playback.OfflineStatus
import com.amazon.music.platform.playback.capabilities.error.EligibilityThrowable
import com.amazon.music.platform.playback.capabilities.reduce.ReducibleOfflineStatus

class OfflineCapability : PlayableEntityCapability<OfflineStatus>(), ReducibleOfflineStatus {

    override val actionName: String = "OFFLINE_CAPABILITY"

    override fun canPerformInternal(
        eligibilities: Map<String, Eligibility>,
        entityItem: EntityItem?,
    ): Outcome<OfflineStatus> {
        val appState = eligibilities["APPLICATION_STATE"] as AppStateEligibility
        val content = eligibilities["CONTENT"] as ContentEligibility
        val isOwned = content.has(ContentEligibilityQualifier.IsOwned)

        return when {
            // Ownership is tested first, so owned content is downloadable under any tier, NONE
            // included; here isPlayableOffline simply equals isDownloaded.
            isOwned || appState.activeSubscription.isUnlimited || appState.activeSubscription == SubscriptionType.PRIME -> Success(
                OfflineStatus(
                    isDownloadable = true,
                    isPlayableOffline = content.has(ContentEligibilityQualifier.IsDownloaded),
                    isDownloaded = content.has(ContentEligibilityQualifier.IsDownloaded),
                ),
            )
            // Only non-owned content on a tier that is not unlimited or Prime reaches this branch.
            appState.activeSubscription == SubscriptionType.NONE -> Failure(EligibilityThrowable.NoActiveSubscription)
            // The free tier still reports an existing download but never allows offline playback.
            appState.activeSubscription == SubscriptionType.FREE -> Success(
                OfflineStatus(
                    isDownloadable = false,
                    isDownloaded = content.has(ContentEligibilityQualifier.IsDownloaded),
                    isPlayableOffline = false,
                ),
            )
            else -> {
                // The override keyed by OfflineStatus::class takes precedence; the app-wide flag
                // is used only when no override is registered.
                val isPlatformLimitedFeatureEnabled = appState.capabilityFeatureOverrides[OfflineStatus::class]?.let {
                    isFeatureEnabled(it)
                } ?: isFeatureEnabled(appState.supportsEligibilityFeature)

                if (isPlatformLimitedFeatureEnabled) {
                    val overriddenEligibilityMap = eligibilitiesWithOverriddenFeatureFlag(this, eligibilities, isPlatformLimitedFeatureEnabled)
                    // A failure from OnDemandCapability is returned directly, so the whole offline
                    // status fails.
                    val playable = when (val onDemand = OnDemandCapability().canPerform(overriddenEligibilityMap, entityItem)) {
                        is Success -> onDemand.value
                        is Failure -> return Failure(onDemand.cause)
                    }.let {
                        // Playable needs both on-demand access and a Sonic Rush playlist. For
                        // example, SONIC_RUSH with an on-demand album gives false, and any other
                        // tier here gives false.
                        val isContentSonicRushPlayable = appState.activeSubscription == SubscriptionType.SONIC_RUSH &&
                            content.contentEligibilityIdentifier.type == CollectionType.Playlist
                        it && isContentSonicRushPlayable
                    }

                    Success(
                        OfflineStatus(
                            isDownloadable = playable,
                            isPlayableOffline = playable && content.has(ContentEligibilityQualifier.IsDownloaded),
                            isDownloaded = content.has(ContentEligibilityQualifier.IsDownloaded),
                        ),
                    )
                } else {
                    // With the flag off, these tiers behave like the free tier.
                    Success(
                        OfflineStatus(
                            isDownloadable = false,
                            isDownloaded = content.has(ContentEligibilityQualifier.IsDownloaded),
                            isPlayableOffline = false,
                        ),
                    )
                }
            }
        }
    }

    companion object
}
