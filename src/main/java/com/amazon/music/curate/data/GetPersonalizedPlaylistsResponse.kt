/*
 * Carries a list of personalized playlists with no token.
 */
package com.amazon.music.curate.data

import com.amazon.music.curate.model.Playlist

data class GetPersonalizedPlaylistsResponse(
        val playlists: List<Playlist>
)
