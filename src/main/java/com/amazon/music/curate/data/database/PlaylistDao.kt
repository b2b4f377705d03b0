/*
 * Room access to cached playlists. It writes and deletes rows, returns paged sources of all
 * playlists or only personalized ones, and looks up a single playlist by id.
 */
package com.amazon.music.curate.data.database

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.amazon.music.curate.model.Playlist

@Dao
interface PlaylistDao {
    /**
     * REPLACE overwrites a playlist whose id already exists with the new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun putPlaylists(playlists: List<Playlist>)

    @Query("Delete from Playlist where id = (:playlistId)")
    fun deletePlaylist(playlistId: String)

    /**
     * is_personalized is nullable, so rows holding NULL are neither deleted here nor returned by
     * getPersonalizedPlaylists.
     */
    @Query("Delete from Playlist where is_personalized = 1")
    fun deletePersonalizedPlaylists()

    /**
     * A DataSource.Factory lets paging load playlists in pages and reload when the Playlist table
     * changes.
     */
    @Query("Select * from Playlist")
    fun getPlaylists(): DataSource.Factory<Int, Playlist>

    @Query("Select * from Playlist where is_personalized = 1")
    fun getPersonalizedPlaylists(): DataSource.Factory<Int, Playlist>

    /**
     * Null when no row has the id.
     */
    @Query("Select * from Playlist where id = (:playlistId)")
    fun getPlaylist(playlistId: String): Playlist?

    @Query("Select * from Playlist where id = (:playlistId)")
    fun getPlaylistLiveData(playlistId: String): LiveData<Playlist>
}
