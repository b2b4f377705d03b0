/*
 * Room DAO for the local_uris table: insert adds or replaces one LocalUri row, and getAllLocalUris
 * reads every row.
 */
package com.amazon.mp3.library.service.sync.blacklist.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.amazon.mp3.library.service.sync.blacklist.entity.LocalUri;

import java.util.List;

@Dao
public interface BlacklistDao {

    /**
     * REPLACE means an insert that conflicts with an existing key overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LocalUri uri);

    @Query("SELECT * FROM local_uris")
    List<LocalUri> getAllLocalUris();
}
