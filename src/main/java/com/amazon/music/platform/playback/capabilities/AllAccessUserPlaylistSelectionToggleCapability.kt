/*
 * Decides whether a user playlist can show a selection toggle by running a fixed chain of checks,
 * where the first failing check yields false. The checks are: not owned, online, identified by a
 * UserPlaylistId, size-compliant, and not among the app state's on-demand entities. Every step
 * reads the same eligibility map, so the APPLICATION_STATE and CONTENT entries must both be
 * present with the expected types.
 */
package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.eligibility.AppStateEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibilityQualifier
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.identifiers.UserPlaylistId
import com.amazon.music.platform.playback.capabilities.reduce.ReducibleBoolean

class AllAccessUserPlaylistSelectionToggleCapability :
    PlayableEntityCapability<Boolean>(),
    ReducibleBoolean
{
    override val actionName: String = "AAUP_SELECTION_TOGGLE"
    override fun canPerformInternal(
        eligibilities: Map<String, Eligibility>,
        entityItem: EntityItem?
    ): Outcome<Boolean> {
        val appStateEligibility = eligibilities["APPLICATION_STATE"] as AppStateEligibility
        val standardMetaData = eligibilities["CONTENT"] as ContentEligibility

        if (standardMetaData.has(ContentEligibilityQualifier.IsOwned)) {
            return Outcome.Success(false)
        }

        if (appStateEligibility.isOffline) {
            return Outcome.Success(false)
        }

        if (standardMetaData.contentEligibilityIdentifier.id !is UserPlaylistId) {
            return Outcome.Success(false)
        }

        // A new PlaylistSizeCompliantCapability is run on the same inputs. Only a result equal to
        // Success(false) blocks, so a Failure outcome lets the chain continue.
        val isPlaylistSizeCompliant = PlaylistSizeCompliantCapability().canPerform(eligibilities, entityItem)
        if (isPlaylistSizeCompliant == Outcome.Success(false)) {
            return Outcome.Success(false)
        }

        if (CapabilityHelper.isOnDemandEntityByService(eligibilities)) {
            return Outcome.Success(false)
        }

        return Outcome.Success(true)
    }

    companion object
}
