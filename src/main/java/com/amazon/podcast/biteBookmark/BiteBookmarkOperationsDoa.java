/*
 * A Room DAO over the operations queue that inserts rows, lists the rows with isProcessed 0,
 * deletes rows by operationId, and marks rows as processed by operationId.
 */
package com.amazon.podcast.biteBookmark;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BiteBookmarkOperationsDoa {
    /**
     * REPLACE means that inserting an operationId that already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(BiteBookmarkOperations bookmark);

    @Query("SELECT * FROM bite_bookmark_operations WHERE isProcessed == 0")
    public List<BiteBookmarkOperations> getUnProcessed();

    @Query("DELETE FROM bite_bookmark_operations WHERE operationId IN (:ids)")
    public void deleteIds(List<String> ids);

    @Query("UPDATE bite_bookmark_operations SET isProcessed = 1 WHERE operationId IN (:ids)")
    public void updateToProcessing(List<String> ids);
}
