package com.amazon.mp3.detailpages.actions

import android.net.Uri

import com.amazon.mp3.catalog.fragment.viewmodel.MusicTrackFetcher
import com.amazon.mp3.library.item.MusicTrack

/**
 * Track information fetcher for playlists; prefers tracks from the playlist track fetcher.
 */
open class PlaylistTrackInformationFetcher(
    modelFetcher: BaseViewModelFetcher,
    var playlistTrackFetcher: MusicTrackFetcher?
) : DefaultTrackInformationFetcher(modelFetcher) {

    /**
     * The playlist fetcher wins. If it is null or returns null, the default lookup is used.
     */
    override fun getMusicTrack(uri: Uri): MusicTrack? {
        return playlistTrackFetcher?.getMusicTrack(uri) ?: super.getMusicTrack(uri)
    }

}
