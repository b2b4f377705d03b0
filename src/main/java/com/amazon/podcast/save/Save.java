/*
 * Room entity for the saves table, with one row per show or episode keyed by id, holding display
 * metadata, tier fields and the saved state. The first constructor takes a value for each column.
 * The second rebuilds a row from fresh metadata while carrying over duration, saved flag and
 * update time from an existing row, so new details do not reset those three. The two list columns
 * are stored through PodcastRoomTypeConverters.
 */
package com.amazon.podcast.save;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.amazon.podcast.storage.PodcastRoomTypeConverters;

import java.util.List;

/**
 * Defines a save item(show or episode)
 *
 */
@Entity(tableName = "saves")
public class Save {
    /**
     * Primary key of the saves table, so each id can appear in only one row.
     */
    @NonNull
    @ColumnInfo(name = "id")
    @PrimaryKey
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
     * Whether the item is currently saved; nothing here removes a row when this is false.
     */
    @ColumnInfo(name = "saved")
    private boolean saved;

    /**
     * Set by the caller of the first constructor; the copy constructor keeps the existing row's
     * value instead.
     */
    @ColumnInfo(name = "updatedTime")
    private long updatedTime;

    @NonNull
    @ColumnInfo(name = "playbackMode")
    private String playbackMode;

    /**
     * Kept in a single column, converted to and from the list by PodcastRoomTypeConverters;
     * availableUpsells below works the same way.
     */
    @NonNull
    @ColumnInfo(name = "contentTraits")
    @TypeConverters(PodcastRoomTypeConverters.class)
    private List<String> contentTraits;

    @NonNull
    @ColumnInfo(name = "availableUpsells")
    @TypeConverters(PodcastRoomTypeConverters.class)
    private List<String> availableUpsells;

    /**
     * Stored as text in whatever form the caller supplies; this class never parses it.
     */
    @NonNull
    @ColumnInfo(name = "availabilityDate")
    private String availabilityDate;

    @NonNull
    @ColumnInfo(name = "podcastShowVariantId")
    private String podcastShowVariantId;

    @NonNull
    @ColumnInfo(name = "podcastEpisodeVariantId")
    private String podcastEpisodeVariantId;

    /**
     * Takes one argument per column, named like the fields, and stores each as given; the lists
     * are kept by reference.
     */
    public Save(@NonNull String id, @NonNull String podcastId, @NonNull String podcastTitle, @NonNull String title,
                @NonNull String image, @NonNull String podcastImage, @NonNull String publishDate,
                @NonNull String description, @NonNull String authors, @NonNull String seasonNumber,
                long totalDurationMilliseconds, boolean saved, long updatedTime, @NonNull String playbackMode,
                @NonNull List<String> contentTraits, @NonNull List<String> availableUpsells, @NonNull String availabilityDate,
                @NonNull String podcastShowVariantId, @NonNull String podcastEpisodeVariantId) {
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
        this.playbackMode = playbackMode;
        this.contentTraits = contentTraits;
        this.availableUpsells = availableUpsells;
        this.availabilityDate = availabilityDate;
        this.podcastShowVariantId = podcastShowVariantId;
        this.podcastEpisodeVariantId = podcastEpisodeVariantId;
    }

    /**
     * Every column comes from the arguments except totalDurationMilliseconds, saved and
     * updatedTime, which are read from that. Example: if that has saved true and updatedTime 5000,
     * the new Save keeps those two values even when its title and image change.
     */
    public Save(@NonNull Save that, @NonNull String id, @NonNull String podcastId, @NonNull String podcastTitle,
                @NonNull String title, @NonNull String image, @NonNull String podcastImage, @NonNull String publishDate,
                @NonNull String description, @NonNull String authors, @NonNull String seasonNumber,
                @NonNull String playbackMode, @NonNull List<String> contentTraits, @NonNull List<String> availableUpsells,
                @NonNull String availabilityDate, @NonNull String podcastShowVariantId, @NonNull String podcastEpisodeVariantId) {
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
        this.totalDurationMilliseconds = that.getTotalDurationMilliseconds();
        this.saved = that.isSaved();
        this.updatedTime = that.getUpdatedTime();
        this.playbackMode = playbackMode;
        this.contentTraits = contentTraits;
        this.availableUpsells = availableUpsells;
        this.availabilityDate = availabilityDate;
        this.podcastShowVariantId = podcastShowVariantId;
        this.podcastEpisodeVariantId = podcastEpisodeVariantId;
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

    /**
     * Read by the copy constructor to carry the saved flag into the rebuilt row.
     */
    public boolean isSaved() {
        return saved;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    @NonNull
    public String getPlaybackMode() {
        return playbackMode;
    }

    @NonNull
    @TypeConverters({PodcastRoomTypeConverters.class})
    public List<String> getContentTraits() {
        return contentTraits;
    }

    @NonNull
    @TypeConverters({PodcastRoomTypeConverters.class})
    public List<String> getAvailableUpsells() {
        return availableUpsells;
    }

    @NonNull
    public String getAvailabilityDate() {
        return availabilityDate;
    }

    @NonNull
    public String getPodcastShowVariantId() {
        return podcastShowVariantId;
    }

    @NonNull
    public String getPodcastEpisodeVariantId() {
        return podcastEpisodeVariantId;
    }
}
