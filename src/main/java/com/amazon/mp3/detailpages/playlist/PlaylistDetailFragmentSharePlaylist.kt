/*
 * Shares a user playlist by packing the title, playlist metadata, the fragment's LUID, the
 * visibility pair and the URI into a UserPlaylistShareMetadata handed to the share operation.
 */
package com.amazon.mp3.detailpages.playlist

import android.net.Uri
import android.util.Pair
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playlist.operation.UserPlaylistShareMetadata
import com.amazon.mp3.playlist.support.PlaylistPrivacyOperationSupportManager
import com.amazon.music.views.library.metadata.PlaylistMetadata

internal class PlaylistDetailFragmentSharePlaylist(
    private val shareOperation: PlaylistPrivacyOperationSupportManager,
    private val title: String,
    private val metadata: PlaylistMetadata,
    private val fragment: PlaylistDetailFragment,
    private val pair: Pair<String, MediaProvider.Playlists.VisibilityState>,
    private val playlistUri: Uri
) : () -> Unit {

    override fun invoke(): Unit {
        // A missing track count becomes 0; pair.first and pair.second fill two adjacent fields,
        // and the last argument is passed as null.
        shareOperation.sharePlaylist(
            UserPlaylistShareMetadata(
                title, metadata.asin, metadata.imageUrl,
                metadata.trackCount ?: 0, fragment.luid,
                pair.first, pair.second,
                playlistUri, null
            ))
    }
}
