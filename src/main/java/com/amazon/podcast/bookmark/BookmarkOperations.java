/*
 * Maps one row of the Room table bookmark_operations. Each row repeats every column of Bookmark,
 * including its id, and adds its own operationId key and an isProcessed flag, so several pending
 * operations for one bookmark id can sit side by side. BookmarkOperationsDoa inserts these rows,
 * lists the ones whose flag is false, sets the flag and deletes rows by operationId. Objects of
 * this class have no setters and change only by writing a new row.
 */
package com.amazon.podcast.bookmark;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room ORM for bookmark operations
 * it is to hold bookmark operations not finished yet
 */
@Entity(tableName = "bookmark_operations")
public class BookmarkOperations {

    /**
     * Key for the operation itself, separate from the bookmark id; inserting an existing
     * operationId replaces that row under the DAO's REPLACE strategy.
     */
    @PrimaryKey
    @ColumnInfo(name = "operationId")
    @NonNull
    private String operationId;

    /**
     * With no name given, Room uses the field name, so the column is id, which the DAO's cursor
     * lookup expects; unlike in Bookmark, id is not unique here.
     */
    @ColumnInfo
    @NonNull
    private String id;

    @ColumnInfo(name = "podcastId")
    @NonNull
    private String podcastId;

    @ColumnInfo(name = "podcastTitle")
    @NonNull
    private String podcastTitle;

    @ColumnInfo(name = "title")
    @NonNull
    private String title;

    @ColumnInfo(name = "image")
    @NonNull
    private String image;

    @ColumnInfo(name = "podcastImage")
    @NonNull
    private String podcastImage;

    @ColumnInfo(name = "publishDate")
    @NonNull
    private String publishDate;

    @ColumnInfo(name = "description")
    @NonNull
    private String description;

    @ColumnInfo(name = "authors")
    @NonNull
    private String authors;

    @ColumnInfo(name = "seasonNumber")
    @NonNull
    private String seasonNumber;

    @ColumnInfo(name = "totalDurationMilliseconds")
    private long totalDurationMilliseconds;

    @ColumnInfo(name = "progressMilliseconds")
    private long progressMilliseconds;

    @ColumnInfo(name = "updatedTime")
    private long updatedTime;

    /**
     * Stored by SQLite as integer 0 or 1; getUnProcessed returns only rows holding 0, and
     * updateToProcessing sets 1.
     */
    @ColumnInfo(name = "isProcessed")
    private boolean isProcessed;

    /**
     * Room reads rows back through this constructor, matching each parameter to the field of the
     * same name; getUnProcessed passes the fifteen values in this order.
     */
    public BookmarkOperations(@NonNull final String operationId,
                              @NonNull final String id,
                              @NonNull final String podcastId,
                              @NonNull final String podcastTitle,
                              @NonNull final String title,
                              @NonNull final String image,
                              @NonNull final String podcastImage,
                              @NonNull final String publishDate,
                              @NonNull final String description,
                              @NonNull final String authors,
                              final String seasonNumber,
                              final long totalDurationMilliseconds,
                              final long progressMilliseconds,
                              final long updatedTime,
                              final boolean isProcessed) {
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
        this.progressMilliseconds = progressMilliseconds;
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

    public long getProgressMilliseconds() {
        return progressMilliseconds;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    /**
     * Read by the DAO's insertion adapter to store the flag as 1 or 0.
     */
    public boolean isProcessed() {
        return isProcessed;
    }
}
