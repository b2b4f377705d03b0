/*
 * Room entity for the completions table: one row per item, keyed by the item's id, holding series
 * and item metadata as non-null strings plus a completed flag and an updatedTime. The DAO queries
 * filter on completed, podcastId and seasonNumber and sort on updatedTime. The first constructor
 * sets every column and matches the columns one for one. The second builds an entry with fresh
 * metadata but copies the completed flag and updatedTime from an existing entry, so the row can be
 * saved again without losing its completion state.
 */
package com.amazon.podcast.completed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "completions")
public class Completed{
    /**
     * Primary key, so inserting with REPLACE overwrites the row that has the same id.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    private String id; //the id of the item
    /**
     * CompletedDao filters per series on this column.
     */
    @NonNull
    @ColumnInfo(name = "podcastId")
    private String podcastId; // the id of series
    @NonNull
    @ColumnInfo(name = "podcastTitle")
    private String podcastTitle; // the title of series
    @NonNull
    @ColumnInfo(name = "title")
    private String title;
    @NonNull
    @ColumnInfo(name = "image")
    private String image; /// the image url of the item
    @NonNull
    @ColumnInfo(name = "podcastImage")
    private String podcastImage; // the image of series
    @NonNull
    @ColumnInfo(name = "publishDate")
    private String publishDate;
    @NonNull
    @ColumnInfo(name = "description")
    private String description;
    @NonNull
    @ColumnInfo(name = "authors")
    private String authors;
    /**
     * Stored as a string, and the DAO matches it exactly, so "1" and "01" count as different
     * seasons.
     */
    @NonNull
    @ColumnInfo(name = "seasonNumber")
    private String seasonNumber;
    /**
     * Queries select by this flag, so rows can exist with completed set to false.
     */
    @ColumnInfo(name = "completed")
    private boolean completed;
    /**
     * Sort key for every list query in CompletedDao, newest first.
     */
    @ColumnInfo(name = "updatedTime")
    private long updatedTime;
    public Completed(@NonNull final String id, @NonNull final String podcastId, @NonNull final String podcastTitle, @NonNull final String title,
                     @NonNull final String image, @NonNull final String podcastImage, @NonNull final String publishDate,
                     @NonNull final String description, @NonNull final String authors, @NonNull final String seasonNumber,
                     final boolean completed, final long updatedTime) {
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
    }

    // Takes the completed flag and updated time from an existing entry
    public Completed(@NonNull final Completed completed_original, @NonNull final String id, @NonNull final String podcastId, @NonNull final String podcastTitle, @NonNull final String title,
                     @NonNull final String image, @NonNull final String podcastImage, @NonNull final String publishDate,
                     @NonNull final String description, @NonNull final String authors, @NonNull final String seasonNumber) {
        // completed_original must be non-null; only its completed flag and updatedTime are read,
        // all its other fields are ignored.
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
        // E.g. an original with completed true and updatedTime T gives a new entry with completed
        // true and updatedTime T, whatever the new title or image.
        this.completed = completed_original.getCompleted();
        this.updatedTime = completed_original.getUpdatedTime();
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
     * Named getCompleted rather than isCompleted, unlike CompletedOperations.
     */
    public boolean getCompleted() {
        return this.completed;
    }
    public long getUpdatedTime() {
        return this.updatedTime;
    }
}
