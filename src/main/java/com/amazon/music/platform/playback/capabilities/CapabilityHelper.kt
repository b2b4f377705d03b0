package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.data.eligibility.AppStateEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibility
import com.amazon.music.platform.data.eligibility.Eligibility

object CapabilityHelper {
    /**
     * Checks whether the content entity is among the on demand entities listed in the app state.
     *
     * @param eligibilities maps keys to eligibilities
     */
    fun isOnDemandEntityByService(
            eligibilities: Map<String, Eligibility>
    ): Boolean {
        val appState = eligibilities["APPLICATION_STATE"] as AppStateEligibility
        val standardMetaData = eligibilities["CONTENT"] as ContentEligibility
        val onDemandInfoList = appState.onDemandEntities
        // Only the identifier values are compared, so ids of different types that share an
        // identifier still match.
        val contentIdentifier = standardMetaData.contentEligibilityIdentifier.id.identifier
        // An empty onDemandEntities list always yields false.
        return onDemandInfoList.any { onDemandEntity ->
            (onDemandEntity.id.identifier == contentIdentifier)
        }
    }
}
