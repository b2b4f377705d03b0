/*
 * Holds a playlist's follower count; the playlist id stays private to callers.
 */
package com.amazon.music.platform.experiences.playlists

data class PlaylistFollowerCount internal constructor(
    private val playlistId: String?,
    val followerCount: Double?
)
