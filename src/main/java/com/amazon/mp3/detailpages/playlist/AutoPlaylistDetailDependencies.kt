/*
 * Describes a library smart-playlist detail page as DETAIL_AUTO_PLAYLIST, with no page subtype and
 * not catalog content.
 */
package com.amazon.mp3.detailpages.playlist

import com.amazon.music.metrics.mts.event.types.uiinteraction.PageSubType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

class AutoPlaylistDetailDependencies: PlaylistDetailDependencies {
    override fun pageType(): PageType {
        return PageType.DETAIL_AUTO_PLAYLIST
    }

    override val isCatalog: Boolean
        get() = false

    /**
     * Returns null whatever isPlayableOnDemand is, so auto playlists never report a subtype.
     */
    override fun pageSubType(isPlayableOnDemand: Boolean?): PageSubType? {
        return null
    }
}
