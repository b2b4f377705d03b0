/*
 * Overflow menu filling handed to the host app. Two overloads serve playlists and stations, and
 * the track variant also gets the user playlist id, the track's index and the page type.
 */
package com.amazon.music.curate.provider

import android.view.ContextMenu
import androidx.fragment.app.FragmentActivity
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.model.Station
import com.amazon.music.curate.model.Track
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * Fills the overflow menus of playlists, stations and tracks.
 */
interface OverflowMenuProvider {
    fun showOverflowMenu(playlist: Playlist, menu: ContextMenu, activity: FragmentActivity)

    fun showOverflowMenu(station: Station, menu: ContextMenu, activity: FragmentActivity)

    fun showTrackOverflowMenu(userPlaylistId: String, track: Track, index: Int, pageType: PageType, menu: ContextMenu, activity: FragmentActivity)
}
