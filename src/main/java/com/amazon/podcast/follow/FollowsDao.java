/*
 * Room data access for follows rows: an insert that replaces any conflicting row, plus lookups by
 * followed status, by a set of ids, or by one id, either observed as LiveData or read once.
 */
package com.amazon.podcast.follow;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;
import java.util.Set;

@Dao
public interface FollowsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(final Follow follow);

    /**
     * status true lists followed shows and false lists unfollowed ones, newest update first.
     */
    @Query("SELECT * FROM follows WHERE followed = :status ORDER BY updatedTime DESC")
    LiveData<List<Follow>> getAll(final boolean status);

    @Query("SELECT * FROM follows WHERE id IN (:ids)")
    LiveData<List<Follow>> getAll(final Set<String> ids);

    @Query("SELECT * FROM follows WHERE id = :id")
    LiveData<Follow> getLiveData(final String id);

    /**
     * Blocking variant of getLiveData that returns null when no row has this id.
     */
    @Query("SELECT * FROM follows WHERE id = :id")
    Follow get(final String id);
}
