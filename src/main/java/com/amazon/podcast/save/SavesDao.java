/*
 * Room queries over the saves table: one row by id, or rows filtered by the saved flag with the
 * newest updatedTime first, returned once or as LiveData. insert replaces any existing row with
 * the same key.
 */
package com.amazon.podcast.save;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SavesDao {
    @Query("SELECT * FROM saves WHERE id = :id")
    LiveData<Save> getLiveData(final String id);

    @Query("SELECT * FROM saves WHERE id = :id")
    Save get(final String id);

    @Query("SELECT * FROM saves WHERE saved = :status ORDER BY updatedTime DESC")
    LiveData<List<Save>> getAllLiveData(final boolean status);

    @Query("SELECT * FROM saves WHERE saved = :status ORDER BY updatedTime DESC")
    List<Save> getAll(final boolean status);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(final Save save);
}
