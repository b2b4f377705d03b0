/*
 * Supplies a playlist feature whose playlist is set once at construction and never changes.
 */
package com.amazon.music.media.playback.player

import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.player.ContentConfigData
import com.amazon.video.sdk.player.playlist.Playlist
import com.amazon.video.sdk.player.playlist.PlaylistFeature

internal class NoOpPlaylistFeature : PlaylistFeature {
    override val playlist: Playlist = NoOpPlaylist()

    class NoOpPlaylist : Playlist {
        // Always holds exactly one entry, so reading the first item finds an element rather than
        // an empty list.
        override val items: List<ContentConfig> = listOf(ContentConfigData("", "", 0L))
    }
}
