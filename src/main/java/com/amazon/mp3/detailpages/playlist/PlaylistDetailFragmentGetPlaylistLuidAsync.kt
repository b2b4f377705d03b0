/*
 * Looks up the LUID for the given content URI through PlaylistUtil and returns an empty string
 * when none is found.
 */
package com.amazon.mp3.detailpages.playlist

import android.content.Context
import android.net.Uri
import com.amazon.mp3.library.util.PlaylistUtil

internal class PlaylistDetailFragmentGetPlaylistLuidAsync(
    private val context: Context,
    private val uri: Uri
) : () -> String {

    override fun invoke(): String {
        val playlistLuid = PlaylistUtil.getPlaylistLuid(context, uri)
        return playlistLuid ?: ""
    }
}
