/*
 * Room entity for one queued follow or unfollow change. Each row pairs its own operation id with
 * the category's id, title, followed flag and change time. isProcessed starts false and is set to
 * true once the row has been put into a reported client state. Reported rows are deleted by
 * operation id later.
 */
package com.amazon.podcast.categoryFollow;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "category_follow_operations")
public class CategoryFollowOperations {

    /**
     * A random UUID per queued change, so repeated changes to one category stay as separate rows.
     */
    @PrimaryKey
    @ColumnInfo(name = "operationId")
    @NonNull
    private String operationId;

    /**
     * Id of the category the change applies to; unlike in CategoryFollow, it is not unique in this
     * table.
     */
    @ColumnInfo(name = "elementId")
    @NonNull
    private String elementId;

    @ColumnInfo(name = "title")
    @NonNull
    private String title;

    @ColumnInfo(name = "followed")
    private boolean followed;

    /**
     * Time of the change, sent back as the TimeConditionElement time when the operation is
     * reported.
     */
    @ColumnInfo(name = "updatedTime")
    private long updatedTime;

    /**
     * Stored as 0 or 1; getUnProcessed only picks up rows holding 0.
     */
    @ColumnInfo(name = "isProcessed")
    private boolean isProcessed;

    public CategoryFollowOperations(@NonNull final String operationId, @NonNull final String elementId,
                                    @NonNull final String title, final boolean followed, final long updatedTime,
                                    final boolean isProcessed) {
        this.operationId = operationId;
        this.elementId = elementId;
        this.title = title;
        this.followed = followed;
        this.updatedTime = updatedTime;
        this.isProcessed = isProcessed;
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

    public boolean isFollowed() {
        return followed;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public boolean isProcessed() {
        return isProcessed;
    }
}
