/*
 * Declares the Room queries on bookmark_operations: insert, replacing any row with the same
 * operationId; list rows whose isProcessed is 0; and delete, or set isProcessed to 1 on, the rows
 * whose operationId is in a given list.
 */
package com.amazon.podcast.bookmark;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * DoA for bookmark operations
 */
@Dao
public interface BookmarkOperationsDoa {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(final BookmarkOperations bookmark);

    @Query("SELECT * FROM bookmark_operations WHERE isProcessed == 0")
    List<BookmarkOperations> getUnProcessed();

    @Query("DELETE FROM bookmark_operations WHERE operationId IN (:ids)")
    void deleteIds(final List<String> ids);

    @Query("UPDATE bookmark_operations SET isProcessed = 1 WHERE operationId IN (:ids)")
    void updateToProcessing(final List<String> ids);
}
