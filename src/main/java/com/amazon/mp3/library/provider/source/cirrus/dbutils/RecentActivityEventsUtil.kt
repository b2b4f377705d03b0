/*
 * Maps a content URI to a recent activity event type and posts that event to the shared repository
 * stream; a URI matching no playlist kind sends nothing.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbutils

import android.net.Uri
import com.amazon.mp3.library.provider.MediaProvider

object RecentActivityEventsUtil {

    fun sendEvent(contentUri: Uri) {
        getRecentActivityUpdateEventType(contentUri)?.let {
            LocalRepositoryEvents.sendEvent(RecentActivityUpdateEvent(it))
        }
    }

    /**
     * Prime and shared user playlists are tested first, so a URI that also matches plain playlists
     * becomes PRIME_PLAYLIST.
     */
    private fun getRecentActivityUpdateEventType(contentUri: Uri) = when {
        MediaProvider.PrimePlaylists.isPrimePlaylist(contentUri) ||
            MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(contentUri)
            -> RecentActivityUpdateEventType.PRIME_PLAYLIST

        MediaProvider.Playlists.isPlaylist(contentUri) ->
            RecentActivityUpdateEventType.UDO_PLAYLIST

        else -> null
    }
}
