/*
 * Wraps PlaylistFireFlyService so that its Outcome for a follower-count request becomes a plain
 * nullable value or an exception.
 */
package com.amazon.mp3.catalog.fragment.datasource.helper

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.experiences.playlists.PlaylistFireFlyService
import com.amazon.music.platform.experiences.playlists.PlaylistFollowerCount

class PlaylistFireflyProvider {
    private val playlistFireflyService = PlaylistFireFlyService()

    suspend fun getFollowerCount(playlistId: String): PlaylistFollowerCount? {
        val result = playlistFireflyService.getFollowerCount(playlistId)
        // A Failure is rethrown as its cause, which CommunityPlaylistActions catches and logs. Any
        // other Outcome kind yields null.
        return when (result) {
            is Outcome.Success -> result.value
            is Outcome.Failure -> throw result.cause
            else -> null
        }
    }
}
