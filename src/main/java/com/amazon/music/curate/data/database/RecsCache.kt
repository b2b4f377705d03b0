/*
 * Holds recommended or recently played tracks for each user playlist in an in-memory map, with no
 * locking and nothing persisted.
 */
package com.amazon.music.curate.data.database

import com.amazon.music.curate.data.PlaylistService
import com.amazon.music.curate.model.Track

class RecsCache(val service: PlaylistService) {
    private var recsMap: MutableMap<String, Entry> = HashMap()
    data class Entry(val tracks: MutableList<Track>, val type: Type) {}
    enum class Type {
        RECOMMENDATIONS,
        RECENTLY_PLAYED,
    }
    fun getRecs(userPlaylistId: String): Entry? {
        return recsMap[userPlaylistId]
    }

    fun putRecs(userPlaylistId: String, entry: Entry) {
        recsMap.put(userPlaylistId,entry)
    }

    fun removeAllRecs(userPlaylistId: String) {
        recsMap.remove(userPlaylistId)
    }

    /**
     * Removes the first equal occurrence of each given track from the cached list in place. An
     * unknown playlist id is ignored.
     */
    fun removeRecs(userPlaylistId: String, tracksToRemove: List<Track>) {
        val entry = recsMap[userPlaylistId]
        if (entry != null) {
            for (tr in tracksToRemove) {
                entry.tracks.remove(tr)
            }
        }
    }

}
