package com.amazon.mp3.recents.data

import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem

/**
 * What the recents page shows: the recently played items and the recents smart playlists (null
 * when there are none to show).
 */
data class RecentsPageData(
    val recentlyPlayed: List<RecentlyPlayedItem>,
    val recentsPlaylistsData: List<RecentsPlaylistData>?
)
