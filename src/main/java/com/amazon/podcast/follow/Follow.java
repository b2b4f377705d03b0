/*
 * Room entity for one row of the follows table: a show's display details, whether it is followed,
 * the time of its last accepted change and its variant id. The class has only getters, so
 * FollowSyncData changes a show by building a new Follow from the old row's values and the
 * incoming ones.
 */
package com.amazon.podcast.follow;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A followed (or unfollowed) podcast show.
 */
@Entity(tableName = "follows")
public class Follow {

    /**
     * id is the primary key, so the table holds at most one row per show id.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    @NonNull
    private String id;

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

    /**
     * A false value keeps the row while marking the show as not followed.
     */
    @ColumnInfo(name = "followed")
    private boolean followed;

    /**
     * FollowSyncData.writeState compares this with a TimeConditionElement's time and refuses the
     * write when this stored value is strictly greater.
     */
    @ColumnInfo(name = "updatedTime")
    private long updatedTime;

    @ColumnInfo(name = "podcastShowVariantId")
    @NonNull
    private String podcastShowVariantId;

    public Follow(@NonNull final String id, @NonNull final String title, @NonNull final String image,
                  @NonNull final String description, @NonNull final String publisher, final boolean followed,
                  final long updatedTime, @NonNull final String podcastShowVariantId) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.description = description;
        this.publisher = publisher;
        this.followed = followed;
        this.updatedTime = updatedTime;
        this.podcastShowVariantId = podcastShowVariantId;
    }

    @NonNull
    public String getId() {
        return id;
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

    @NonNull
    public String getPodcastShowVariantId() {
        return podcastShowVariantId;
    }
}
