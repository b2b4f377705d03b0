package com.amazon.podcast.downloads;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

/**
 * DAO object for download operations.
 */
@Dao
public interface DownloadOperationsDao {
    /**
     * Reads unprocessed download operations.
     *
     * @return List of DownloadOperations
     */
    @Query("SELECT * FROM download_operations WHERE isProcessed == 0")
    List<DownloadOperations> getUnProcessed();

    /**
     * Updates processed to 1 for a list of download operations.
     *
     * @param ids List of ids.
     */
    @Query("UPDATE download_operations SET isProcessed = 1 WHERE operationId IN (:ids)")
    void updateToProcessing(final List<String> ids);

    /**
     * Deletes list of operationIds.
     *
     * @param ids Operation Ids to delete.
     */
    @Query("DELETE FROM download_operations WHERE operationId IN (:ids)")
    void deleteIds(final List<String> ids);
}
