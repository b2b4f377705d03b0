/*
 * Starts playback of the playlist shown in a detail fragment. A PlaylistPlaybackAction is built
 * from the fragment's catalog flag, download state, track fetcher and the blocking flag. It is
 * then given the first available track index and the current sort order from the view model.
 */
package com.amazon.mp3.detailpages.playlist

import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.detailpages.playlist.actions.PlaylistPlaybackAction
import com.amazon.music.views.library.metadata.ContentMetadata

internal fun PlaylistDetailFragment.startPlayback(
    activity: FragmentActivity,
    playlistDetailFragment: PlaylistDetailFragment,
    shouldBlockPlayback: Boolean,
    pageModel: ContentMetadata,
    shuffle: Boolean,
    songIndex: Int?
) {
    val playlistPlaybackAction = PlaylistPlaybackAction(
        activity,
        playlistDetailFragment.isCatalog,
        playlistDetailFragment.isPlaylistDownloaded(),
        shouldBlockPlayback,
        playlistDetailFragment.trackInformationFetcher
    )

    // If the view model is null, both startIndex and sortOrder are null. This index is computed
    // from the fragment's own pageModel, not from the pageModel argument.
    val startIndex = playlistDetailFragment.playlistDetailViewModel?.firstAvailableTrackIndex(
        playlistDetailFragment.pageModel)
    val sortOrder = playlistDetailFragment.playlistDetailViewModel?.sortOrder()

    // The literal flags and trailing nulls are positional arguments whose meaning is set by
    // PlaylistPlaybackAction.startPlayback.
    playlistPlaybackAction.startPlayback(pageModel, shuffle, startIndex, songIndex, false, true, sortOrder, null, null)
}
