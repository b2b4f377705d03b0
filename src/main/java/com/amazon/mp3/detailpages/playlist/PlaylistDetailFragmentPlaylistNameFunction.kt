/*
 * Returns the fragment's playlistName, read fresh each time it is invoked.
 */
package com.amazon.mp3.detailpages.playlist

internal class PlaylistDetailFragmentPlaylistNameFunction(
    private val fragment: PlaylistDetailFragment
) : () -> String {

    override fun invoke(): String {
        return fragment.playlistName
    }
}
