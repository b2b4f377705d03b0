/*
 * Maps one row of the Room table bookmarks to an object with no setters. Nine text columns
 * describe an episode and its podcast, and three long columns hold total duration, progress and an
 * update time. Values are set only through the constructors and read back through getters. The
 * second constructor rebuilds a bookmark with new text metadata but keeps the three long values of
 * an existing one, so metadata can be refreshed without losing playback state.
 */
package com.amazon.podcast.bookmark;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room ORM for bookmark entities
 */
@Entity(tableName = "bookmarks")
public class Bookmark {

    /**
     * Primary key, so the table holds at most one row for each id.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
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

    /**
     * Plain long columns with no NonNull marker, because a primitive can never be null.
     */
    @ColumnInfo(name = "totalDurationMilliseconds")
    private long totalDurationMilliseconds;

    @ColumnInfo(name = "progressMilliseconds")
    private long progressMilliseconds;

    /**
     * Copied as given; nothing in this class sets or changes it after construction.
     */
    @ColumnInfo(name = "updatedTime")
    private long updatedTime;

    /**
     * Room builds each row through this constructor, matching each parameter to the field of the
     * same name, because the fields are private and have no setters.
     */
    public Bookmark(@NonNull final String id,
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
                    final long updatedTime) {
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
    }

    /**
     * Takes every text value from the arguments and only duration, progress and updated time from
     * bookmark, whose id may differ; e.g. a bookmark at 120000 ms of 3600000 rebuilt with a new
     * title keeps 120000 and 3600000.
     */
    public Bookmark(@NonNull final Bookmark bookmark,
                    @NonNull final String id,
                    @NonNull final String podcastId,
                    @NonNull final String podcastTitle,
                    @NonNull final String title,
                    @NonNull final String image,
                    @NonNull final String podcastImage,
                    @NonNull final String publishDate,
                    @NonNull final String description,
                    @NonNull final String authors,
                    final String seasonNumber) {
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
        // bookmark must not be null, or these getter calls throw NullPointerException.
        this.totalDurationMilliseconds = bookmark.getTotalDurationMilliseconds();
        this.progressMilliseconds = bookmark.getProgressMilliseconds();
        this.updatedTime = bookmark.getUpdatedTime();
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

    @NonNull
    @Override
    public String toString() {
        // Joins a label and value for every field except seasonNumber into a single string.
        String myStr = "id : " + this.getId() + " ";
        myStr += "getPodcastId : " + this.getPodcastId() + " ";
        myStr += "getPodcastTitle : " + this.getPodcastTitle() + "";
        myStr += "getTitle : " + this.getTitle() + "";
        myStr += "getImage : " + this.getImage() + "";
        myStr += "getPodcastImage : " + this.getPodcastImage() + "";
        myStr += "getPublishDate : " + this.getPublishDate() + "";
        myStr += "getDescription : " + this.getDescription() + "";
        myStr += "getAuthors : " + this.getAuthors() + "";
        myStr += "getTotalDurationMilliseconds : " + this.getTotalDurationMilliseconds() + "";
        myStr += "getProgressMilliseconds : " + this.getProgressMilliseconds() + "";
        myStr += "getUpdatedTime : " + this.getUpdatedTime() + "";
        return myStr;
    }
}
