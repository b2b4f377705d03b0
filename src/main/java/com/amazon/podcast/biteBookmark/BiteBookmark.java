/*
 * A Room entity for the table bite_bookmarks that holds one saved playback position for each id:
 * the podcast and episode ids it belongs to, the total duration and progress in milliseconds, and
 * an update time. Every value is set once in the constructor and is only read back through
 * getters, because the class has no setters. To change a row, the caller builds a new object and
 * inserts it. BiteBookmarkSyncData builds these rows in writeState and reads them back by scope
 * id.
 */
package com.amazon.podcast.biteBookmark;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "bite_bookmarks")
public class BiteBookmark {
    /**
     * Primary key. The sync code fills it from the write element's id, and it uses the same id to
     * look up the PlaybackCache entry.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String id;

    @NonNull
    @ColumnInfo(name = "podcastId")
    private String podcastId;

    @NonNull
    @ColumnInfo(name = "episodeId")
    private String episodeId;

    @ColumnInfo(name = "totalDurationMilliseconds")
    private long totalDurationMilliseconds;

    @ColumnInfo(name = "progressMilliseconds")
    private long progressMilliseconds;

    /**
     * The time used for conflict checks. When a TimeConditionElement is present, writeState
     * refuses to overwrite a row whose updatedTime is larger than the condition's time.
     */
    @ColumnInfo(name = "updatedTime")
    private long updatedTime;

    /**
     * Room matches constructor parameters to fields by name when it builds objects from rows, so
     * the parameter names must stay equal to the field names.
     */
    public BiteBookmark(@NonNull final String id,
                        @NonNull final String podcastId,
                        @NonNull final String episodeId,
                        final long totalDurationMilliseconds,
                        final long progressMilliseconds,
                        final long updatedTime) {
        this.id = id;
        this.podcastId = podcastId;
        this.episodeId = episodeId;
        this.totalDurationMilliseconds = totalDurationMilliseconds;
        this.progressMilliseconds = progressMilliseconds;
        this.updatedTime = updatedTime;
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
    public String getEpisodeId() {
        return episodeId;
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
        // Joins labelled values for logging. Only the first two parts end with a space, so the
        // later parts run together, for example "getEpisodeId : e1getTotalDurationMilliseconds :
        // 5000getProgressMilliseconds : 1200".
        final String id = "id : " + this.getId() + " ";
        final String podcastId = "getPodcastId : " + this.getPodcastId() + " ";
        final String episodeId = "getEpisodeId : " + this.getEpisodeId();
        final String totalDurationMilliseconds = "getTotalDurationMilliseconds : " + this.getTotalDurationMilliseconds();
        final String progressMilliseconds = "getProgressMilliseconds : " + this.getProgressMilliseconds();
        final String updatedTime = "getUpdatedTime : " + this.getUpdatedTime();
        return id + podcastId + episodeId + totalDurationMilliseconds + progressMilliseconds + updatedTime;
    }
}
