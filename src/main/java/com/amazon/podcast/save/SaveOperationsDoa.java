/*
 * Room queries over save_operations that mark rows processed by operationId and then delete them;
 * insert replaces any row with the same operationId.
 */
package com.amazon.podcast.save;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SaveOperationsDoa {

    @Query("SELECT * FROM save_operations WHERE isProcessed == 0")
    List<SaveOperations> getUnProcessed();

    @Query("UPDATE save_operations SET isProcessed = 1 WHERE operationId IN (:ids)")
    void updateToProcessing(final List<String> ids);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SaveOperations saveObj);

    @Query("DELETE FROM save_operations WHERE operationId IN (:ids)")
    void deleteIds(final List<String> ids);
}
