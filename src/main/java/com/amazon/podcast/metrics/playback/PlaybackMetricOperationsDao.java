package com.amazon.podcast.metrics.playback;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Room Data Access Object defining playback metric operation access as an interface.
 */
@Dao
public interface PlaybackMetricOperationsDao {

    /**
     * insert api.
     *
     * @param operation        the operation.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PlaybackMetricOperations operation);

    /**
     * Update operations to processing.
     *
     * @param ids   represents the list of operationIds.
     */
    @Query("UPDATE playback_metric_operations SET processed = 1 WHERE operationId IN (:ids)")
    void updateToProcessing(final List<String> ids);

    /**
     * Get unprocessed operations.
     *
     * @return the unprocessed operations.
     */
    @Query("SELECT * FROM playback_metric_operations WHERE processed == 0")
    List<PlaybackMetricOperations> getUnProcessed();

    /**
     * Delete operation ids.
     *
     * @param ids   represents the list of operationIds.
     */
    @Query("DELETE FROM playback_metric_operations WHERE operationId IN (:ids)")
    void deleteIds(final List<String> ids);
}
