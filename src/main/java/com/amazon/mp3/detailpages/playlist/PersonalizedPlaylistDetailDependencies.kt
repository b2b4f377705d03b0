/*
 * Describes a personalized catalog playlist detail page as DETAIL_PERSONALIZED_PLAYLIST, marked as
 * catalog content, with a subtype from on-demand playability.
 */
package com.amazon.mp3.detailpages.playlist

import com.amazon.music.metrics.mts.event.types.uiinteraction.PageSubType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

class PersonalizedPlaylistDetailDependencies: PlaylistDetailDependencies {
    /**
     * Only true maps to ON_DEMAND_PLAYLIST; false or null give AUGMENTED_SHUFFLE_PLAYLIST, the
     * same rule as ordinary catalog playlists.
     */
    override fun pageSubType(isPlayableOnDemand: Boolean?): PageSubType? {
        return if (isPlayableOnDemand == true) PageSubType.ON_DEMAND_PLAYLIST else PageSubType.AUGMENTED_SHUFFLE_PLAYLIST
    }

    override val isCatalog: Boolean
        get() = true
    override fun pageType(): PageType {
        return PageType.DETAIL_PERSONALIZED_PLAYLIST
    }
}
