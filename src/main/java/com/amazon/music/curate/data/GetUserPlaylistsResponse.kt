/*
 * Carries a list of user playlists and a nullable token.
 */
package com.amazon.music.curate.data

import com.amazon.music.curate.model.Playlist

data class GetUserPlaylistsResponse(
        val playlists: List<Playlist>,
        val token: String?
)
