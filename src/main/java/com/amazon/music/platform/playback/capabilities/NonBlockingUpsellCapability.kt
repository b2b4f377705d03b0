/*
 * Gives the reason for showing a non-blocking upsell for an entity, or None. It first resolves a
 * feature flag, using an override keyed by NonBlockingUpsellReason::class when present and the
 * app-wide eligibility feature otherwise. When the flag is on, it asks the injected
 * playback-experience capability which experience applies, passing the map returned by
 * eligibilitiesWithOverriddenFeatureFlag. Only the augmented-shuffle and station-from-anything
 * experiences lead to a reason tied to the entity type. Every other experience, or a disabled
 * flag, gives None.
 */
package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.Outcome.Failure
import com.amazon.music.platform.Outcome.Success
import com.amazon.music.platform.data.eligibility.AppStateEligibility
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.eligibility.eligibilitiesWithOverriddenFeatureFlag
import com.amazon.music.platform.data.eligibility.isFeatureEnabled
import com.amazon.music.platform.data.entity.CollectionType
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.entity.SingleType
import com.amazon.music.platform.playback.PlaybackExperience
import com.amazon.music.platform.playback.capabilities.reduce.ReduciblePrioritizable
import com.amazon.music.platform.playback.data.NonBlockingUpsellReason

class NonBlockingUpsellCapability(
    playbackExperienceCapability: PlayableEntityCapability<out PlaybackExperience>,
) : PlayableEntityCapability<NonBlockingUpsellReason>(), ReduciblePrioritizable {
    /**
     * The unchecked cast drops the out projection so that canPerform can be called on it; the
     * wrapped capability is only ever asked for results, never given one.
     */
    private val playbackExperience: PlayableEntityCapability<PlaybackExperience> =
        playbackExperienceCapability as PlayableEntityCapability<PlaybackExperience>
    override val actionName: String = "NON_BLOCKING_UPSELL"

    override fun canPerformInternal(
        eligibilities: Map<String, Eligibility>,
        entityItem: EntityItem?,
    ): Outcome<NonBlockingUpsellReason> {
        val appState = eligibilities["APPLICATION_STATE"] as AppStateEligibility
        val overriddenFeature = appState.capabilityFeatureOverrides[NonBlockingUpsellReason::class]

        val overriddenFeatureFlag = if (overriddenFeature != null) {
            isFeatureEnabled(overriddenFeature)
        } else {
            isFeatureEnabled(appState.supportsEligibilityFeature)
        }

        val overriddenEligibilityMap = eligibilitiesWithOverriddenFeatureFlag(this, eligibilities, overriddenFeatureFlag)

        if (!overriddenFeatureFlag) {
            return Success(NonBlockingUpsellReason.None)
        }

        // A failure from the experience capability is passed on rather than being turned into
        // None.
        return when (val playbackExperienceOutcome = playbackExperience.canPerform(overriddenEligibilityMap, entityItem)) {
            is Failure -> Failure(playbackExperienceOutcome.cause)
            is Success -> when (playbackExperienceOutcome.value) {
                PlaybackExperience.AUGMENTED_SHUFFLE, PlaybackExperience.STATION_FROM_ANYTHING -> Success(getEntityUpsellReason(entityItem))
                else -> Success(NonBlockingUpsellReason.None)
            }
        }
    }

    /**
     * A null entity, a missing identifier or an unlisted type maps to None; for example, an Album
     * under AUGMENTED_SHUFFLE gives NotOnDemandAlbum.
     */
    private fun getEntityUpsellReason(entityItem: EntityItem?) = when (entityItem?.entityItemIdentifier?.type) {
        is CollectionType.Album -> NonBlockingUpsellReason.NotOnDemandAlbum
        is CollectionType.Artist -> NonBlockingUpsellReason.NotOnDemandArtist
        is CollectionType.Playlist -> NonBlockingUpsellReason.NotOnDemandPlaylist
        is SingleType.Track -> NonBlockingUpsellReason.NotOnDemandTrack
        else -> NonBlockingUpsellReason.None
    }

    companion object
}
