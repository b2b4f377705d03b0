/*
 * Returns the host fragment's playlistUriForQuery, read at call time on each invocation.
 */
package com.amazon.mp3.detailpages.playlist

import android.net.Uri

internal class PlaylistDetailFragmentPlaylistUriFunction(
    private val host: PlaylistDetailFragment
) : () -> Uri {

    override fun invoke(): Uri {
        return host.playlistUriForQuery
    }
}
