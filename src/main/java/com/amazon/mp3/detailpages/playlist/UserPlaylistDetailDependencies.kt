package com.amazon.mp3.detailpages.playlist

import com.amazon.music.metrics.mts.event.types.uiinteraction.PageSubType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

class UserPlaylistDetailDependencies : PlaylistDetailDependencies {
    override fun pageType(): PageType = PageType.DETAIL_USER_PLAYLIST

    override val isCatalog: Boolean = false

    /**
     * The single-argument override always returns null; the three-argument overload below resolves
     * the subtype.
     */
    override fun pageSubType(isPlayableOnDemand: Boolean?): PageSubType? = null

    /**
     * Resolves the page subtype of a user playlist from its on-demand state and track count.
     */
    fun pageSubType(
        isPlayableOnDemand: Boolean?,
        isAllAccessUserPlaylist: Boolean?,
        trackCount: Long?
    ): PageSubType {
        // A null all-access flag takes the else branch, the same as false.
        return when (isAllAccessUserPlaylist) {
            // The empty check comes before the playable check. For example, (playable true,
            // all-access true, trackCount 0) gives ON_DEMAND_EMPTY_PLAYLIST.
            true ->
                when {
                    // i.e an empty on-demand PL
                    trackCount == 0L -> PageSubType.ON_DEMAND_EMPTY_PLAYLIST
                    isPlayableOnDemand == true -> PageSubType.ON_DEMAND_PLAYLIST
                    // i.e a PL that is not playable on demand
                    else -> PageSubType.ON_DEMAND_INVALID_PLAYLIST
                }
            else ->
                when {
                    // i.e a playable, non-empty PL
                    isNonEmptyOnDemandPlaylist(isPlayableOnDemand, trackCount) ->
                        PageSubType.ON_DEMAND_PLAYLIST
                    // everything else is treated as an augmented shuffle PL
                    else -> PageSubType.AUGMENTED_SHUFFLE_PLAYLIST
                }
        }
    }

    /**
     * A null playable flag or a null track count gives false, so those playlists become augmented
     * shuffle.
     */
    private fun isNonEmptyOnDemandPlaylist(isPlayableOnDemand: Boolean?, trackCount: Long?): Boolean {
        return isPlayableOnDemand == true && trackCount != null && trackCount > 0
    }
}
