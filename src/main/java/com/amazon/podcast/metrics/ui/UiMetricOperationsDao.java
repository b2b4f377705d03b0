package com.amazon.podcast.metrics.ui;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Data Access Object for the ui_metric_operations table.
 */
@SuppressWarnings("unused")
@Dao
public interface UiMetricOperationsDao {

    /**
     * Insert a record into the table.
     *
     * @param operation the UiMetricOperation to insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(final UiMetricOperations operation);

    /**
     * Get all ui_metric_operations rows which are not processed.
     *
     * @return List of ui_metric_operations rows.
     */
    @Query("SELECT * FROM ui_metric_operations WHERE isProcessed == 0")
    List<UiMetricOperations> getUnProcessed();

    /**
     * Delete the ui_metric_operations rows with the given operation ids.
     */
    @Query("DELETE FROM ui_metric_operations WHERE operationId IN (:ids)")
    void deleteIds(final List<String> ids);

    /**
     * Update given ids to isProcessed
     *
     * @param ids the operation ids to mark as processed.
     */
    @Query("UPDATE ui_metric_operations SET isProcessed = 1 WHERE operationId IN (:ids)")
    void updateToProcessing(final List<String> ids);
}
