/*
 * Starts Now Playing for an album's tracks: it collects their asins, asks the fragment's track
 * fetcher for filters matching them, and hands these, together with the fragment's collection,
 * download, sort, refinement and augmentation state, to the play action.
 */
package com.amazon.mp3.detailpages.album

import com.amazon.mp3.detailpages.actions.PlayCollectionAction
import com.amazon.mp3.library.item.MusicTrack

import rx.Observable

internal suspend fun startPlayback(
    musicTracks: List<MusicTrack>,
    fragment: AlbumDetailFragment,
    playAction: PlayCollectionAction,
    trackPosition: Int,
    shuffleOn: Boolean) {

    val trackIds = musicTracks.map { track -> track.asin }.toList().toMutableList()
    val collectionFilters = fragment.trackInformationFetcher.getFilterByIds(trackIds)

    // Launches nothing when the activity is gone or finishing, so no screen opens from a closing
    // page; the filter lookup above has already run by then.
    fragment.activity?.takeUnless { it.isFinishing }?.let { context ->
        playAction.startNowPlayingActivity(
            activity = context,
            isDownloaded = fragment.isAlbumDownloaded(),
            collectionId = fragment.collectionId,
            collectionName = fragment.collectionName,
            collectionUri = fragment.collectionUri,
            trackPosition = trackPosition,
            shuffleOn = shuffleOn,
            showNowPlaying = true,
            Observable.just(collectionFilters),
            fragment.refinementSortOrder(),
            isCustomerSelectedEntity = false,
            fragment.isRefinementFilterApplied(),
            fragment.getPlaybackAugmentations(false)
        )
    }
}
