/*
 * Room data access for followed-state rows. It offers replace-on-insert writes, a LiveData list
 * filtered by the followed flag with the newest first, and lookups of one row either observed or
 * read once.
 */
package com.amazon.podcast.categoryFollow;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CategoryFollowsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(final CategoryFollow existing);

    @Query("SELECT * FROM category_follows WHERE followed = :status ORDER BY updatedTime DESC")
    LiveData<List<CategoryFollow>> getAll(final boolean status);

    @Query("SELECT * FROM category_follows WHERE id = :id")
    LiveData<CategoryFollow> getLiveData(final String id);

    /**
     * Blocking single read used by writeState's time check; returns null when the id is absent.
     */
    @Query("SELECT * FROM category_follows WHERE id = :id")
    CategoryFollow get(final String id);

}
