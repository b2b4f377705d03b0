/*
 * Room data access for the downloads table: lookups by id, podcast, or podcast and season, each as
 * a one-shot read or as LiveData that re-emits when the table changes. It also offers neighbour
 * lookups by updatedTime, inserting and deleting by id or state. Lists come newest updatedTime
 * first.
 */
package com.amazon.podcast.downloads;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DownloadsDao {
    @Query("SELECT * FROM downloads WHERE id = :id")
    Download get(String id);

    @Query("SELECT * FROM downloads WHERE id = :id")
    LiveData<Download> getLiveData(String id);

    @Query("SELECT * FROM downloads ORDER BY updatedTime DESC")
    List<Download> getAll();

    @Query("SELECT * FROM downloads ORDER BY updatedTime DESC")
    LiveData<List<Download>> getAllLiveData();

    @Query("SELECT * FROM downloads WHERE podcastId = :podcastId ORDER BY updatedTime DESC")
    List<Download> getAll(String podcastId);

    @Query("SELECT * FROM downloads WHERE podcastId = :podcastId ORDER BY updatedTime DESC")
    LiveData<List<Download>> getAllLiveData(String podcastId);

    @Query("SELECT * FROM downloads WHERE podcastId = :podcastId AND seasonNumber = :seasonNumber ORDER BY updatedTime DESC")
    List<Download> getAll(String podcastId, String seasonNumber);

    @Query("SELECT * FROM downloads WHERE podcastId = :podcastId AND seasonNumber = :seasonNumber ORDER BY updatedTime DESC")
    LiveData<List<Download>> getAllLiveData(String podcastId, String seasonNumber);

    /**
     * Returns the row with the largest updatedTime strictly below the given time, which is the
     * next row in the descending list order. For example, times 300, 200, 100 with 200 give 100.
     * It returns null when none is older.
     */
    @Query("SELECT * FROM downloads WHERE updatedTime < :updateTime ORDER BY updatedTime DESC LIMIT 1")
    Download getNext(long updateTime);

    /**
     * The mirror case: the smallest updatedTime strictly above, so 200 gives 300. A row sharing
     * the same time is skipped.
     */
    @Query("SELECT * FROM downloads WHERE updatedTime > :updateTime ORDER BY updatedTime ASC LIMIT 1")
    Download getPrevious(long updateTime);

    /**
     * REPLACE swaps out a row with the same key, so this call also updates a download.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Download download);

    @Query("DELETE FROM downloads WHERE id = :id")
    void delete(String id);

    @Query("DELETE FROM downloads WHERE state = :state")
    void deleteAllContainingState(String state);
}
