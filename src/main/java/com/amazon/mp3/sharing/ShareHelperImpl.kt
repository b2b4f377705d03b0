/*
 * Queues a background sync of one playlist through the shared ShareHelper contract. The id is
 * wrapped in a set because the playlist sync helper takes a collection.
 */
package com.amazon.mp3.sharing

import android.content.Context
import com.amazon.music.media.playback.util.ThreadUtils
import com.amazon.music.share.ShareHelper

/**
 * An implementation of the shared ShareHelper interface
 */
class ShareHelperImpl() : ShareHelper {
    override fun syncUserPlaylistData(context: Context?, playlistId: String?) {
        val playlistIds = HashSet<String?>()

        ThreadUtils.postInBackground {
            // The id is added inside the background task, so the set stays empty until that task
            // runs.
            playlistIds.add(playlistId)
            com.amazon.mp3.library.service.sync.PlaylistSyncHelper.syncUpdatedPlaylist(context,
                    playlistIds, null, null, true)
        }
    }
}
