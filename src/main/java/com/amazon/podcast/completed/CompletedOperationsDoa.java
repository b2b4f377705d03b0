/*
 * Room access to the completed_operations queue: insert an operation, fetch the unprocessed ones,
 * mark a batch processed, or delete a batch, each batch chosen by operationId.
 */
package com.amazon.podcast.completed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CompletedOperationsDoa {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CompletedOperations operation);

    @Query("SELECT * FROM completed_operations WHERE isProcessed == 0")
    List<CompletedOperations> getUnProcessed();

    /**
     * Room expands the list into one placeholder per id; an empty list deletes nothing.
     */
    @Query("DELETE FROM completed_operations WHERE operationId IN (:ids)")
    void deleteIds(List<String> ids);

    /**
     * Sets isProcessed to 1 for the listed operations, so getUnProcessed no longer returns them.
     */
    @Query("UPDATE completed_operations SET isProcessed = 1 WHERE operationId IN (:ids)")
    void updateToProcessing(List<String> ids);
}
