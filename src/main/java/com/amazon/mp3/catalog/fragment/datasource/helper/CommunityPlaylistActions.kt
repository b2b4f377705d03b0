/*
 * Looks up a playlist's follower count by resolving an id for the item and asking
 * PlaylistFireflyProvider for it. Any failure returns -1: no id, a null response, a missing count
 * or a thrown exception.
 */
package com.amazon.mp3.catalog.fragment.datasource.helper

import com.amazon.mp3.catalog.fragment.datasource.DBQueryUtil
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.util.Log

class CommunityPlaylistActions(private val playlistFireflyProvider: PlaylistFireflyProvider) {
    private val TAG: String = CommunityPlaylistActions::class.java.simpleName

    suspend fun fetchFollowerCount(playlist: AbstractItem): Int {
        try {
            val id = getSharedId(playlist) ?: return -1
            val result = playlistFireflyProvider.getFollowerCount(id) ?: return -1
            return result.followerCount?.toInt() ?: -1
        } catch (e: Exception) {
            Log.error(TAG, "unable to retrieve follower count for playlist ${playlist.asin} due to error ${e.message}")
        }

        return -1
    }

    /**
     * Prefers the id from DBQueryUtil. Otherwise a Playlist falls back to its luid and any other
     * item to its asin.
     */
    private fun getSharedId(playlist: AbstractItem) : String? {
        return DBQueryUtil.getSharedId(playlist) ?: if (playlist is Playlist) playlist.luid else playlist.asin
    }

    companion object
}
