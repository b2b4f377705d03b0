/*
 * Carries one catalog playlist, its tracks and a nullable token.
 */
package com.amazon.music.curate.data

import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.model.Track

data class GetCatalogPlaylistResponse(
        val playlist: Playlist,
        val tracks: List<Track>,
        val token: String?
)
