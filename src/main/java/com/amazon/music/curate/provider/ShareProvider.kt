/*
 * Sharing handed to the host app; only playlists are shared here.
 */
package com.amazon.music.curate.provider

import androidx.fragment.app.FragmentActivity
import com.amazon.music.curate.model.Playlist

/**
 * Shares playlists.
 */
interface ShareProvider {
    fun sharePlaylist(playlist: Playlist, activity: FragmentActivity)
}
