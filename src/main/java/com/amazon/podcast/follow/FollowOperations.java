/*
 * Room entity for the follow_operations table: one queued follow or unfollow of a show, with the
 * show details, the time of the change and a processed flag. FollowSyncData creates each row with
 * a random UUID operation id and isProcessed false. It marks rows processed when it puts them into
 * the follow client state, and deletes them by operation id in deleteOperations. The class has no
 * setters; a stored row changes only through the DAO's update and delete queries.
 */
package com.amazon.podcast.follow;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A follow change waiting to be reported to the server, keyed by its own operation id.
 */
@Entity(tableName = "follow_operations")
public class FollowOperations {

    /**
     * The key is the operation id, not the show id, so several pending changes for one show can be
     * stored side by side.
     */
    @PrimaryKey
    @ColumnInfo(name = "operationId")
    @NonNull
    private String operationId;

    /**
     * The show id; it becomes the FollowWriteElement id when the operation is reported.
     */
    @ColumnInfo(name = "elementId")
    @NonNull
    private String elementId;

    @ColumnInfo(name = "title")
    @NonNull
    private String title;

    @ColumnInfo(name = "image")
    @NonNull
    private String image;

    @ColumnInfo(name = "description")
    @NonNull
    private String description;

    @ColumnInfo(name = "publisher")
    @NonNull
    private String publisher;

    @ColumnInfo(name = "followed")
    private boolean followed;

    /**
     * Sent as the TimeConditionElement time of the reported operation.
     */
    @ColumnInfo(name = "updatedTime")
    private long updatedTime;

    /**
     * False when FollowSyncData queues the row; updateToProcessing sets the column to 1 so
     * getUnProcessed skips the row while it waits for deleteIds.
     */
    @ColumnInfo(name = "isProcessed")
    private boolean isProcessed;

    @ColumnInfo(name = "podcastShowVariantId")
    @NonNull
    private String podcastShowVariantId;

    public FollowOperations(@NonNull final String operationId, @NonNull final String elementId,
                            @NonNull final String title, @NonNull final String image,
                            @NonNull final String description, @NonNull final String publisher,
                            final boolean followed, final long updatedTime, final boolean isProcessed,
                            @NonNull final String podcastShowVariantId) {
        this.operationId = operationId;
        this.elementId = elementId;
        this.title = title;
        this.image = image;
        this.description = description;
        this.publisher = publisher;
        this.followed = followed;
        this.updatedTime = updatedTime;
        this.isProcessed = isProcessed;
        this.podcastShowVariantId = podcastShowVariantId;
    }

    @NonNull
    public String getOperationId() {
        return operationId;
    }

    @NonNull
    public String getElementId() {
        return elementId;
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
    public String getDescription() {
        return description;
    }

    @NonNull
    public String getPublisher() {
        return publisher;
    }

    public boolean isFollowed() {
        return followed;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public boolean isProcessed() {
        return isProcessed;
    }

    @NonNull
    public String getPodcastShowVariantId() {
        return podcastShowVariantId;
    }
}
