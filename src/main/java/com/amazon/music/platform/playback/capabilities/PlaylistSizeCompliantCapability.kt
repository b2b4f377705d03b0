/*
 * Reports whether a playlist's track count lies within the inclusive range of 15 to 50. A null
 * item, a non-playlist item or a null track count gives false. The result is always a Success.
 */
package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.entity.PlaylistEntityItem
import com.amazon.music.platform.playback.capabilities.reduce.ReducibleBoolean

class PlaylistSizeCompliantCapability : PlayableEntityCapability<Boolean>(), ReducibleBoolean {
    private val minimumAllAccessTrackCount = 15
    private val maximumAllAccessTrackCount = 50

    override val actionName = "PLAYLIST_SIZE_COMPLAINT"

    override fun canPerformInternal(eligibilities: Map<String, Eligibility>, entityItem: EntityItem?): Outcome<Boolean> {

        var isPlaylistSizeCompliant = false

        if (entityItem is PlaylistEntityItem) {
            // Both bounds are inclusive: 15 and 50 give true, while 14 and 51 give false.
            entityItem.numberOfTracksInPlaylist?.toInt()?.let {
                isPlaylistSizeCompliant =
                    it <= maximumAllAccessTrackCount && it >= minimumAllAccessTrackCount
            }
        }

        return Outcome.Success(isPlaylistSizeCompliant)
    }

    companion object;

}
