/*
 * Decides whether tracks may be removed from a user playlist. Only restricted playlists with a
 * known removal count are limited, and only the tracks that take the playlist below 50 are charged
 * against the remaining changes.
 */
package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.eligibility.PlaylistLimitEligibility
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.playback.capabilities.error.EligibilityThrowable

class AllAccessUserPlaylistCanRemoveCapability : PlayableEntityCapability<Boolean>() {
    override val actionName: String = "AAUP_CAN_REMOVE"
    override fun canPerformInternal(
        eligibilities: Map<String, Eligibility>,
        entityItem: EntityItem?
    ): Outcome<Boolean> {
        val playlistLimitEligibility = eligibilities["PLAYLIST_LIMIT"] as PlaylistLimitEligibility

        val removing = playlistLimitEligibility.numTracksToRemove
        if (playlistLimitEligibility.isPlaylistRestricted && removing != null) {
            val sizeAfterRemoving = playlistLimitEligibility.numTracksInPlaylist - removing
            if (sizeAfterRemoving >= 50) {
                return Outcome.Success(true)
            } else {
                // Removals that leave 50 or more tracks cost nothing. From 55 tracks, removing 10
                // leaves 45, so 5 is charged; from 40 tracks, removing 10 charges all 10.
                val removal = if (playlistLimitEligibility.numTracksInPlaylist >= 50) {
                    50 - sizeAfterRemoving
                } else {
                    removing
                }

                // Having exactly as many changes remaining as the removal still passes, because
                // only a strictly smaller allowance fails.
                if (playlistLimitEligibility.numChangesRemaining < removal) {
                    return Outcome.Failure(EligibilityThrowable.AAUPChangeLimitsReached)
                } else {
                    return Outcome.Success(true)
                }
            }
        } else {
            return Outcome.Success(true)
        }
    }
    companion object
}
