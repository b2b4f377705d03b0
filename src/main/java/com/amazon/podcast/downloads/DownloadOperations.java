/*
 * Holds one row of the download_operations table: an operation record keyed by its own
 * operationId. Each row carries an episode id with the same episode metadata, state, local audio
 * location and update time that Download holds, plus an isProcessed flag. DownloadOperationsDao
 * reads the rows whose flag is 0, sets the flag to 1 for a list of operation ids, and deletes rows
 * by operation id. Because the key is operationId rather than the episode id, one episode can have
 * several operation rows.
 */
package com.amazon.podcast.downloads;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Download operations entity.
 */
@Entity(tableName = "download_operations")
public class DownloadOperations {
    /**
     * Unique per row. The DAO's update and delete queries select rows by this column, never by the
     * episode id.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "operationId")
    private String operationId;

    /**
     * Episode id. Unlike in Download it is not the primary key here, so the same value can appear
     * in several rows.
     */
    @NonNull
    @ColumnInfo(name = "id")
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

    @ColumnInfo(name = "durationMilliseconds")
    private long durationMilliseconds;

    @NonNull
    @ColumnInfo(name = "explicit")
    private boolean explicit;

    @NonNull
    @ColumnInfo(name = "state")
    private String state;

    /**
     * The Java field is localAudioUri but the column is named localAudioUrl, as in Download.
     * Queries must use the column name.
     */
    @NonNull
    @ColumnInfo(name = "localAudioUrl")
    private String localAudioUri;

    @ColumnInfo(name = "updatedTime")
    private long updatedTime;

    /**
     * Room stores this boolean as 0 or 1. getUnProcessed returns the rows where it is 0, and
     * updateToProcessing sets it to 1 for the given operation ids.
     */
    @ColumnInfo(name = "isProcessed")
    private boolean processed;

    /**
     * Room builds rows through this constructor by matching parameter names to fields. A new
     * column therefore needs a field, a parameter here and a getter together. Unlike Download,
     * this row has no playback mode, list, availability date or variant id fields.
     */
    public DownloadOperations(
            @NonNull final String operationId,
            @NonNull final String id,
            @NonNull final String podcastId,
            @NonNull final String podcastTitle,
            @NonNull final String title,
            @NonNull final String image,
            @NonNull final String podcastImage,
            @NonNull final String publishDate,
            @NonNull final String description,
            @NonNull final String authors,
            @NonNull final String seasonNumber,
            final long durationMilliseconds,
            final boolean explicit,
            @NonNull final String state,
            @NonNull final String localAudioUri,
            final long updatedTime,
            final boolean processed) {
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
        this.durationMilliseconds = durationMilliseconds;
        this.explicit = explicit;
        this.state = state;
        this.localAudioUri = localAudioUri;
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

    public long getDurationMilliseconds() {
        return durationMilliseconds;
    }

    public boolean isExplicit() {
        return explicit;
    }

    @NonNull
    public String getState() {
        return state;
    }

    @NonNull
    public String getLocalAudioUri() {
        return localAudioUri;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public boolean isProcessed() {
        return processed;
    }
}
