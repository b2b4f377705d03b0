/*
 * Per-kind answers a playlist detail page needs: its metrics page type, an optional subtype, and
 * whether it shows catalog content.
 */
package com.amazon.mp3.detailpages.playlist

import com.amazon.music.metrics.mts.event.types.uiinteraction.PageSubType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

interface PlaylistDetailDependencies {
    fun pageType(): PageType
    fun pageSubType(isPlayableOnDemand: Boolean?): PageSubType?
    val isCatalog: Boolean
}
