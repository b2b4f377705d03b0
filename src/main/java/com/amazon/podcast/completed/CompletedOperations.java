/*
 * Room entity for the completed_operations table: a queued record of a change to an item's
 * completion, with its own operationId as key so several operations for the same item id can
 * coexist. It carries the same metadata, completed flag and updatedTime as Completed, plus an
 * isProcessed flag. CompletedOperationsDoa uses that flag to fetch pending rows, mark them, and
 * delete them by operationId.
 */
package com.amazon.podcast.completed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "completed_operations")
public class CompletedOperations {

    /**
     * Primary key, so an insert with an existing operationId replaces that operation.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "operationId")
    private String operationId;  // the unique id for the operation

    /**
     * Not unique here: many operations may refer to the same item id. With no name given, the
     * column is named after the field, id.
     */
    @NonNull
    @ColumnInfo
    private String id; //the id of the completed

    @NonNull
    @ColumnInfo(name = "podcastId")
    private String podcastId; //the id of the podcast

    @NonNull
    @ColumnInfo(name = "podcastTitle")
    private String podcastTitle; // the title of podcast

    @NonNull
    @ColumnInfo(name = "title")
    private String title;

    @NonNull
    @ColumnInfo(name = "image")
    private String image; /// the image url of the item

    @NonNull
    @ColumnInfo(name = "podcastImage")
    private String podcastImage; // the image of podcast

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

    /**
     * The completion state this operation records, true for completed.
     */
    @ColumnInfo(name = "completed")
    private boolean completed;

    @ColumnInfo(name = "updatedTime")
    private long updatedTime;

    /**
     * Stored as 0 or 1; getUnProcessed selects rows with 0 and updateToProcessing sets 1.
     */
    @ColumnInfo(name = "isProcessed")
    private boolean isProcessed;

    public CompletedOperations(@NonNull final String operationId, @NonNull final String id, @NonNull final String podcastId, @NonNull final String podcastTitle, @NonNull final String title,
                               @NonNull final String image, @NonNull final String podcastImage, @NonNull final String publishDate,
                               @NonNull final String description, @NonNull final String authors, @NonNull final String seasonNumber,
                               final boolean completed, final long updatedTime, final boolean isProcessed) {
        this.operationId = operationId;
        this.id = id;
        this.podcastId = podcastId;
        this.podcastTitle =podcastTitle;
        this.title = title;
        this.image = image;
        this.podcastImage = podcastImage;
        this.publishDate = publishDate;
        this.description = description;
        this.authors = authors;
        this.seasonNumber = seasonNumber;
        this.completed = completed;
        this.updatedTime = updatedTime;
        this.isProcessed = isProcessed;
    }

    @NonNull
    public String getOperationId() {
        return this.operationId;
    }
    @NonNull
    public String getId() {
        return this.id;
    }
    @NonNull
    public String getPodcastId() { return this.podcastId; }

    @NonNull
    public String getPodcastTitle() { return this.podcastTitle; }

    @NonNull
    public String getTitle() {
        return this.title;
    }
    @NonNull
    public String getImage() {
        return this.image;
    }
    @NonNull
    public String getPodcastImage() {
        return this.podcastImage;
    }
    @NonNull
    public String getPublishDate() {
        return this.publishDate;
    }
    @NonNull
    public String getDescription() {
        return this.description;
    }
    @NonNull
    public String getAuthors() {
        return this.authors;
    }
    @NonNull
    public String getSeasonNumber() {
        return this.seasonNumber;
    }
    /**
     * Named isCompleted, whereas Completed uses getCompleted.
     */
    public boolean isCompleted() {
        return completed;
    }
    public long getUpdatedTime() {
        return updatedTime;
    }
    public boolean isProcessed() {
        return this.isProcessed;
    }
}
