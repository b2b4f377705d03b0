/*
 * Shares a playlist from its detail fragment in two phases. First it reads the playlist's version
 * and visibility state from its Uri on the caller's dispatcher. Then it switches to the main
 * dispatcher and hands that pair, with the title, page metadata and share operation, to
 * sharePlaylistWork.
 */
package com.amazon.mp3.detailpages.playlist

import android.net.Uri
import android.util.Pair
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.playlist.support.PlaylistPrivacyOperationSupportManager
import com.amazon.music.views.library.metadata.PlaylistMetadata
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlaylistDetailFragment.sharePlaylist(
    activity: FragmentActivity,
    playlistUri: Uri,
    shareOperation: PlaylistPrivacyOperationSupportManager,
    title: String,
    pageModel: PlaylistMetadata,
    playlistDetailFragment: PlaylistDetailFragment
) {
    // The pair may be null, and it is passed on unchecked. This lookup is outside withContext, so
    // it runs on whatever dispatcher the caller is using.
    val versionAndVisibilityState: Pair<String, MediaProvider.Playlists.VisibilityState>? =
        PlaylistUtil.getPlaylistVersionAndVisibilityStateFromUri(activity, playlistUri)

    // The share itself has to run on the main thread
    withContext(Dispatchers.Main) {
        sharePlaylistWork(
            shareOperation, title, pageModel, playlistDetailFragment,
            versionAndVisibilityState, playlistUri
        )
    }
}
