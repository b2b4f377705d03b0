package com.amazon.mp3.catalog.fragment

import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.deeplinks.ContentMetadataOnClickListener
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.TrackMetadata

/**
 * Click handling of the purchased-tracks tab: a track row starts playback of the tab's list at
 * that track; list clicks start the list at the given position.
 */
class PurchaseTabMetadataClickListener(
    private val fragment: LibraryTracksFragment,
    private val pageType: PageType
) : ContentMetadataOnClickListener {

    override fun onContentClicked(contentMetadata: ContentMetadata) {
        if (contentMetadata is TrackMetadata) {
            fragment.startPlayback(contentMetadata, contentMetadata.trackPosition)
        }
    }

    override fun onContentListClicked(contentMetadataList: List<ContentMetadata>, positionToStart: Int, contentListTitle: String?) {
        fragment.startPlayback(contentMetadataList.getOrNull(positionToStart), positionToStart)
    }
}
