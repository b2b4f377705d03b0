/*
 * Describes a catalog playlist detail page as DETAIL_PLAYLIST, marked as catalog content, with a
 * subtype chosen from on-demand playability.
 */
package com.amazon.mp3.detailpages.playlist

import com.amazon.music.metrics.mts.event.types.uiinteraction.PageSubType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

class CatalogPlaylistDetailDependencies: PlaylistDetailDependencies {
    override fun pageType(): PageType {
        return PageType.DETAIL_PLAYLIST
    }

    override fun pageSubType(isPlayableOnDemand: Boolean?): PageSubType? {
        // Only an explicit true gives ON_DEMAND_PLAYLIST. Both false and null (unknown) fall to
        // AUGMENTED_SHUFFLE_PLAYLIST.
        return if (isPlayableOnDemand == true) PageSubType.ON_DEMAND_PLAYLIST else PageSubType.AUGMENTED_SHUFFLE_PLAYLIST
    }

    override val isCatalog: Boolean
        get() = true
}
