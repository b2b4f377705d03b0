/*
 * Room writes to the Track table: a bulk insert that replaces rows with the same asin, and
 * deletion of every track.
 */
package com.amazon.music.curate.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.amazon.music.curate.model.Track

@Dao
interface TrackDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun putTracks(tracks: List<Track>)

    @Query("Delete from Track")
    fun deleteAllTracks()
}
