/*
 * Room entity for one row of category_follows, holding a category's id, title, followed flag and
 * the time of its last accepted write. The class has no setters, so a change is written by
 * inserting a whole new object for the same id.
 */
package com.amazon.podcast.categoryFollow;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "category_follows")
public class CategoryFollow {

    /**
     * The category id is the key, so an insert through CategoryFollowsDao.insert replaces the
     * earlier row for that category.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    @NonNull
    private String id;

    @ColumnInfo(name = "title")
    @NonNull
    private String title;

    @ColumnInfo(name = "followed")
    private boolean followed;

    /**
     * CategoryFollowSyncData.writeState compares this value against an incoming
     * TimeConditionElement time and rejects the write when this one is larger.
     */
    @ColumnInfo(name = "updatedTime")
    private long updatedTime;

    public CategoryFollow(@NonNull final String id, @NonNull final String title, final boolean followed,
                          final long updatedTime) {
        this.id = id;
        this.title = title;
        this.followed = followed;
        this.updatedTime = updatedTime;
    }

    @NonNull
    public String getId() {
        return id;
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
}
