/*
 * Builds, on each call, a new DefaultTrackInformationFetcher wrapping a new
 * TrackListContainerBaseViewModelFetcher, so every caller gets its own pair.
 */
package com.amazon.mp3.detailpages.album

import com.amazon.mp3.detailpages.actions.DefaultTrackInformationFetcher
import com.amazon.mp3.detailpages.actions.TrackListContainerBaseViewModelFetcher

internal object TrackInformationFetcherFactory : () -> DefaultTrackInformationFetcher {
    override fun invoke(): DefaultTrackInformationFetcher {
        return DefaultTrackInformationFetcher(TrackListContainerBaseViewModelFetcher())
    }
}
