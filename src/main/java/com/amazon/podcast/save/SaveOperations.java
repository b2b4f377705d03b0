/*
 * Room entity for the save_operations table, where each row records one change to a show or
 * episode's saved state together with the item's metadata. Rows are keyed by operationId rather
 * than by the item id, so several operations for the same item can sit in the table at once.
 * SaveOperationsDoa moves rows along by the isProcessed flag: getUnProcessed reads rows where it
 * is false, updateToProcessing sets it, and deleteIds removes rows.
 */
package com.amazon.podcast.save;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Defines a pending save operation on a show or episode
 *
 */
@Entity(tableName = "save_operations")
public class SaveOperations {
    /**
     * Primary key; inserting a row with an existing operationId replaces that row, since the DAO
     * insert uses REPLACE.
     */
    @NonNull
    @ColumnInfo(name = "operationId")
    @PrimaryKey
    private String operationId;

    /**
     * Item id; unlike in Save it is not a key and may repeat across operations. Its column name
     * defaults to the field name.
     */
    @NonNull
    @ColumnInfo
    private String id;

    @NonNull
    @ColumnInfo(name = "podcastId")
    private String podcastId;

    @NonNull
    @ColumnInfo(name = "podcastTitle")
    private String podcastTitle;

    @NonNull
    @ColumnInfo(name = "title")
    private String title;

    @NonNull
    @ColumnInfo(name = "image")
    private String image;

    @NonNull
    @ColumnInfo(name = "podcastImage")
    private String podcastImage;

    @NonNull
    @ColumnInfo(name = "publishDate")
    private String publishDate;

    @NonNull
    @ColumnInfo(name = "description")
    private String description;

    @NonNull
    @ColumnInfo(name = "authors")
    private String authors;

    @NonNull
    @ColumnInfo(name = "seasonNumber")
    private String seasonNumber;

    @ColumnInfo(name = "totalDurationMilliseconds")
    private long totalDurationMilliseconds;

    /**
     * The saved state this operation records for the item.
     */
    @ColumnInfo(name = "saved")
    private boolean saved;

    @ColumnInfo(name = "updatedTime")
    private long updatedTime;

    /**
     * Set to true by updateToProcessing, after which getUnProcessed no longer returns the row.
     */
    @ColumnInfo(name = "isProcessed")
    private boolean isProcessed;

    public SaveOperations(@NonNull String operationId, @NonNull String id, @NonNull String podcastId,
                          @NonNull String podcastTitle, @NonNull String title, @NonNull String image,
                          @NonNull String podcastImage, @NonNull String publishDate, @NonNull String description,
                          @NonNull String authors, @NonNull String seasonNumber, long totalDurationMilliseconds,
                          boolean saved, long updatedTime, boolean isProcessed) {
        this.operationId = operationId;
        this.id = id;
        this.podcastId = podcastId;
        this.podcastTitle = podcastTitle;
        this.title = title;
        this.image = image;
        this.podcastImage = podcastImage;
        this.publishDate = publishDate;
        this.description = description;
        this.authors = authors;
        this.seasonNumber = seasonNumber;
        this.totalDurationMilliseconds = totalDurationMilliseconds;
        this.saved = saved;
        this.updatedTime = updatedTime;
        this.isProcessed = isProcessed;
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
    public String getPodcastTitle() {
        return podcastTitle;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getImage() {
        return image;
    }

    @NonNull
    public String getPodcastImage() {
        return podcastImage;
    }

    @NonNull
    public String getPublishDate() {
        return publishDate;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    @NonNull
    public String getAuthors() {
        return authors;
    }

    @NonNull
    public String getSeasonNumber() {
        return seasonNumber;
    }

    public long getTotalDurationMilliseconds() {
        return totalDurationMilliseconds;
    }

    public boolean isSaved() {
        return saved;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public boolean isProcessed() {
        return isProcessed;
    }
}
