/*
 * Room DAO over the follow_operations table: insert replaces any row whose key conflicts,
 * getUnProcessed returns rows whose isProcessed is 0, and the two batch calls update or delete
 * rows by operationId.
 */
package com.amazon.podcast.follow;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FollowOperationsDoa {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(final FollowOperations followOperations);

    @Query("SELECT * FROM follow_operations WHERE isProcessed == 0")
    List<FollowOperations> getUnProcessed();

    @Query("DELETE FROM follow_operations WHERE operationId IN (:ids)")
    void deleteIds(final List<String> ids);

    /**
     * Rows set to 1 here no longer come back from getUnProcessed.
     */
    @Query("UPDATE follow_operations SET isProcessed = 1 WHERE operationId IN (:ids)")
    void updateToProcessing(final List<String> ids);

}
