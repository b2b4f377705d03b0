/*
 * Decides whether tracks may be added to a user playlist from its playlist-limit eligibility. It
 * checks the size after adding against 50 and 15 and, for restricted playlists, checks the
 * remaining number of changes.
 */
package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.eligibility.PlaylistLimitEligibility
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.playback.capabilities.error.EligibilityThrowable

class AllAccessUserPlaylistCanAddCapability : PlayableEntityCapability<Boolean>() {
    override val actionName: String = "AAUP_CAN_ADD"
    override fun canPerformInternal(
        eligibilities: Map<String, Eligibility>,
        entityItem: EntityItem?
    ): Outcome<Boolean> {
        val playlistLimitEligibility = eligibilities["PLAYLIST_LIMIT"] as PlaylistLimitEligibility

        val adding = playlistLimitEligibility.numTracksToAdd
        if (adding != null) {
            if (playlistLimitEligibility.numTracksInPlaylist + adding > 50) {
                return Outcome.Failure(EligibilityThrowable.AAUPMaxPlaylistSize)
            } else if (playlistLimitEligibility.numTracksInPlaylist + adding <= 15) {
                return Outcome.Success(true)
            } else if (playlistLimitEligibility.numTracksInPlaylist + adding <= 50 &&
                !playlistLimitEligibility.isPlaylistRestricted) {
                // Past the cap check above, the size test here always holds, so only unrestricted
                // playlists pass at this step. Restricted ones fall through to the change-limit
                // check: for example, 10 tracks plus 10 added with 5 changes remaining fails
                // because 5 < 10.
                return Outcome.Success(true)
            } else if (playlistLimitEligibility.numChangesRemaining < adding) {
                return Outcome.Failure(EligibilityThrowable.AAUPChangeLimitsReached)
            } else {
                return Outcome.Success(true)
            }
        } else {
            // With no pending add count there is nothing to limit, so the action is allowed.
            return Outcome.Success(true)
        }
    }
    companion object
}
