/*
 * Holds one row of the downloads table. Each row carries the episode and show metadata, a download
 * state string, the local audio location and an update time. Room builds instances through the
 * single constructor, whose parameter names match the fields, and reads them back through the
 * getters. The two string lists are stored as single columns through PodcastRoomTypeConverters.
 * The class has no setters, so a state change goes through fromState, which copies every other
 * field into a new object.
 */
package com.amazon.podcast.downloads;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.amazon.podcast.storage.PodcastRoomTypeConverters;

import java.util.List;

/**
 * Room entity for a downloaded episode.
 */
@Entity(tableName = "downloads")
public class Download {
    /**
     * Primary key of the table. fromState keeps it unchanged, so a rebuilt object still refers to
     * the same row.
     */
    @PrimaryKey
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

    /**
     * Holds the string form of a DownloadState: fromState writes newState.getValue() here. Code
     * that reads this column must therefore compare against those string values, not against
     * DownloadState objects.
     */
    @NonNull
    @ColumnInfo(name = "state")
    private String state;

    /**
     * The Java field is localAudioUri but the column is named localAudioUrl. Queries must use the
     * column name, and renaming the column changes the table schema.
     */
    @NonNull
    @ColumnInfo(name = "localAudioUrl")
    private String localAudioUri;

    /**
     * fromState copies this value unchanged, so changing only the state does not move it. A caller
     * that needs a new time must call the constructor with it.
     */
    @ColumnInfo(name = "updatedTime")
    private long updatedTime;

    @NonNull
    @ColumnInfo(name = "playbackMode")
    private String playbackMode;

    /**
     * Room cannot store a List directly. The named converters turn the list into one column value
     * and back, and the getter carries the same annotation.
     */
    @NonNull
    @TypeConverters(PodcastRoomTypeConverters.class)
    @ColumnInfo(name = "contentTraits")
    private List<String> contentTraits;

    @NonNull
    @TypeConverters(PodcastRoomTypeConverters.class)
    @ColumnInfo(name = "availableUpsells")
    private List<String> availableUpsells;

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
     * Room uses this constructor when reading rows and matches each parameter to the field with
     * the same name. Adding a column therefore needs a field, a parameter here, a getter and an
     * argument in fromState, in the same position.
     */
    public Download(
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
            @NonNull final String playbackMode,
            @NonNull final List<String> contentTraits,
            @NonNull final List<String> availableUpsells,
            @NonNull final String availabilityDate,
            @NonNull final String podcastShowVariantId,
            @NonNull final String podcastEpisodeVariantId) {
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
        this.playbackMode = playbackMode;
        // The lists are kept as the caller passed them, not copied. A caller that later changes
        // its list also changes what this object holds.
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

    @NonNull
    public String getPlaybackMode() {
        return playbackMode;
    }

    @NonNull
    @TypeConverters(PodcastRoomTypeConverters.class)
    public List<String> getContentTraits() {
        return contentTraits;
    }

    @NonNull
    @TypeConverters(PodcastRoomTypeConverters.class)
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

    /**
     * Returns a new download object from the old one with updated state
     *
     * @param oldDownload the download object from which to create a new one.
     * @param newState    the new {@link DownloadState}
     * @return a new download object with updated download state
     */
    public static Download fromState(final Download oldDownload,
                                     final DownloadState newState) {
        // Every argument comes from oldDownload except state, which becomes newState.getValue(),
        // and oldDownload itself is left unchanged. For example, passing a download and a
        // different DownloadState gives a copy with the same id, title and updatedTime where only
        // the state string differs. The copy shares its contentTraits and availableUpsells list
        // objects with oldDownload.
        return new Download(
                oldDownload.id,
                oldDownload.podcastId,
                oldDownload.podcastTitle,
                oldDownload.title,
                oldDownload.image,
                oldDownload.podcastImage,
                oldDownload.publishDate,
                oldDownload.description,
                oldDownload.authors,
                oldDownload.seasonNumber,
                oldDownload.durationMilliseconds,
                oldDownload.explicit,
                newState.getValue(),
                oldDownload.localAudioUri,
                oldDownload.updatedTime,
                oldDownload.playbackMode,
                oldDownload.contentTraits,
                oldDownload.availableUpsells,
                oldDownload.availabilityDate,
                oldDownload.podcastShowVariantId,
                oldDownload.podcastEpisodeVariantId);
    }
}
