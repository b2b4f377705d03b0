/*
 * Room data access for the completions table. The list queries come in pairs: a blocking List and
 * a LiveData list for each filter (completed flag alone, plus podcastId, plus podcastId and
 * seasonNumber), and each sorts newest updatedTime first. Two lookups by id return one entry.
 */
package com.amazon.podcast.completed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CompletedDao {
    /**
     * REPLACE means inserting an entry whose id already exists overwrites that row, so this call
     * both adds and updates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Completed completeds);

    @Query("SELECT * FROM completions WHERE completed = :completed ORDER BY updatedTime DESC")
    List<Completed> getAll(final boolean completed);

    @Query("SELECT * FROM completions WHERE completed = :completed ORDER BY updatedTime DESC")
    LiveData<List<Completed>> getAllLiveData(final boolean completed);

    /**
     * A null podcastId matches no rows, since podcastId = NULL is never true in SQL.
     */
    @Query("SELECT * FROM completions WHERE completed = :completed AND podcastId = :podcastId ORDER BY updatedTime DESC")
    List<Completed> getAll(final boolean completed, final String podcastId);

    @Query("SELECT * FROM completions WHERE completed = :completed AND podcastId = :podcastId ORDER BY updatedTime DESC")
    LiveData<List<Completed>> getAllLiveData(final boolean completed, final String podcastId);

    @Query("SELECT * FROM completions WHERE completed = :completed AND podcastId = :podcastId AND seasonNumber = :seasonNumber ORDER BY updatedTime DESC")
    List<Completed> getAll(final boolean completed, final String podcastId, final String seasonNumber);

    @Query("SELECT * FROM completions WHERE completed = :completed AND podcastId = :podcastId AND seasonNumber = :seasonNumber ORDER BY updatedTime DESC")
    LiveData<List<Completed>> getAllLiveData(final boolean completed, final String podcastId, final String seasonNumber);

    /**
     * Emits null while no row has this id.
     */
    @Query("SELECT * FROM completions WHERE id = :id")
    LiveData<Completed> getLiveData(final String id);

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM completions WHERE id = :id")
    Completed get(final String id);
}
