/*
 * Room DAO for the playlist-to-track join table. It gives ordered track reads, either live or
 * paged, and deletes either a whole playlist's links or a single occurrence.
 */
package com.amazon.music.curate.data.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.amazon.music.curate.model.PlaylistTrack
import com.amazon.music.curate.model.Track

@Dao
abstract class PlaylistTrackDao {
    /**
     * Only the single delete runs inside the transaction. The remaining rows keep their position
     * values.
     */
    @Transaction
    open fun removePlaylistTrackAndUpdateIndices(playlistId: String, trackId: String, index: Int) {
        deletePlaylistTrack(playlistId, trackId, index)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun putPlaylistTracks(playlistTracks: List<PlaylistTrack>)

    @Query("Select * from Track inner join PlaylistTrack on Track.asin = PlaylistTrack.track_asin where PlaylistTrack.playlist_id = (:playlistId) order by PlaylistTrack.position_in_playlist ")
    abstract fun getPlaylistTracksLiveData(playlistId: String): LiveData<List<Track>>

    @Query("Select * from Track inner join PlaylistTrack on Track.asin = PlaylistTrack.track_asin where PlaylistTrack.playlist_id = (:playlistId) order by PlaylistTrack.position_in_playlist limit (:limit) offset (:offset)")
    abstract fun getTracksForPlaylist(playlistId: String, limit: Int, offset: Int): List<Track>

    @Query("Delete from PlaylistTrack where PlaylistTrack.playlist_id = (:playlistId)")
    abstract fun deletePlaylistTracks(playlistId: String)

    /**
     * The subquery finds the lowest position at or after index that holds this track, so an
     * earlier duplicate is kept. With the track at positions 2 and 5 and index 3, position 5 is
     * deleted. If nothing matches, nothing is deleted.
     */
    @Query("Delete from PlaylistTrack where playlist_id = :playlistId and position_in_playlist = (select position_in_playlist from PlaylistTrack where playlist_id = :playlistId and track_asin = :trackId and position_in_playlist >= :index order by position_in_playlist limit 1)")
    abstract fun deletePlaylistTrack(playlistId: String, trackId: String, index: Int)
}
