/*
 * A Room entity for bite_bookmark_operations, a queue of bookmark changes that wait to be
 * reported. Each row copies a bookmark's fields and adds its own operationId and a processed flag,
 * so one bookmark id can appear in many rows. BiteBookmarkSyncData.writeToOperations adds rows
 * with a random UUID and processed set to false. The client-state builder reads the unprocessed
 * rows and flips them to processed, and deleteOperations later removes rows by operationId.
 */
package com.amazon.podcast.biteBookmark;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "bite_bookmark_operations")
public class BiteBookmarkOperations {

    /**
     * Unique for each queued change, and a random UUID when writeToOperations creates it. By
     * contrast, id names the bookmark and can repeat across rows.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "operationId")
    private String operationId;

    /**
     * With no name given in ColumnInfo, the column takes the field name, so it is called id.
     */
    @NonNull @ColumnInfo
    private String id;

    @NonNull @ColumnInfo(name = "podcastId")
    private String podcastId;

    @NonNull @ColumnInfo(name = "episodeId")
    private String episodeId;

    @ColumnInfo(name = "totalDurationMilliseconds")
    private long totalDurationMilliseconds;

    @ColumnInfo(name = "progressMilliseconds")
    private long progressMilliseconds;

    @ColumnInfo(name = "updatedTime")
    private long updatedTime;

    /**
     * Stored in the integer column isProcessed. A value of 0 means the row is waiting to be
     * reported, and 1 means it has already been put into a client state. The DAO filters and
     * updates rows on this column.
     */
    @ColumnInfo(name = "isProcessed")
    private boolean processed;

    public BiteBookmarkOperations(@NonNull final String operationId,
                                  @NonNull final String id,
                                  @NonNull final String podcastId,
                                  @NonNull final String episodeId,
                                  final long totalDurationMilliseconds,
                                  final long progressMilliseconds,
                                  final long updatedTime,
                                  final boolean processed) {
        this.operationId = operationId;
        this.id = id;
        this.podcastId = podcastId;
        this.episodeId = episodeId;
        this.totalDurationMilliseconds = totalDurationMilliseconds;
        this.progressMilliseconds = progressMilliseconds;
        this.updatedTime = updatedTime;
        this.processed = processed;
    }

    @NonNull
    public String getOperationId() {
        return operationId;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getPodcastId() {
        return podcastId;
    }

    @NonNull
    public String getEpisodeId() {
        return episodeId;
    }

    public long getTotalDurationMilliseconds() {
        return totalDurationMilliseconds;
    }

    public long getProgressMilliseconds() {
        return progressMilliseconds;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public boolean isProcessed() {
        return processed;
    }
}
