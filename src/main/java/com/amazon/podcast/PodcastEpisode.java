/*
 * Holds one episode's ids, titles, image, texts and timing, each set once by the constructor and
 * returned unchanged by its getter. Nothing is validated, formatted or derived. Description,
 * authors, deeplink, progress and variant id are marked nullable, while the other fields carry no
 * nullability annotation, which the SuppressLint allows.
 */
package com.amazon.podcast;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

// Data model class storing the pieces of a podcast episode
@SuppressLint("MissingNullability")
public final class PodcastEpisode {
    private final String episodeId;
    private final String podcastId;
    private final String title;
    private final String podcastTitle;
    private final String image;

    /**
     * Description, authors and deeplink may be null, so callers reading them through the getters
     * must check first.
     */
    @Nullable
    private final String description;

    @Nullable
    private final String authors;

    @Nullable
    private final String deeplink;

    /**
     * Represent the total duration in milliseconds
     */
    private final int totalDurationMilliseconds;

    /**
     * Represent the total duration text
     */
    private final String totalDurationText;

    /**
     * Represent progress
     */
    @Nullable
    private final Integer progress;

    /**
     * Remaining duration text
     */
    private final String remainingDurationText;

    @Nullable
    private final String podcastEpisodeVariantId;

    /**
     * The display texts arrive already formatted; nothing here derives totalDurationText or
     * remainingDurationText from the millisecond and progress values, so callers keep them
     * consistent.
     */
    public PodcastEpisode(String episodeId, String podcastId, String title, String podcastTitle,
                          String image, @Nullable String description, @Nullable String authors, @Nullable String deeplink,
                          Integer totalDurationMilliseconds, String totalDurationText,
                          @Nullable Integer progress, String remainingDurationText, @Nullable String podcastEpisodeVariantId) {
        this.episodeId = episodeId;
        this.podcastId = podcastId;
        this.title = title;
        this.podcastTitle = podcastTitle;
        this.image = image;
        this.description = description;
        this.authors = authors;
        this.deeplink = deeplink;
        // Auto-unboxing means a null totalDurationMilliseconds throws NullPointerException at this
        // assignment, while progress stays an Integer and may stay null.
        this.totalDurationMilliseconds = totalDurationMilliseconds;
        this.totalDurationText = totalDurationText;
        this.progress = progress;
        this.remainingDurationText = remainingDurationText;
        this.podcastEpisodeVariantId = podcastEpisodeVariantId;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public String getPodcastId() {
        return podcastId;
    }

    public String getTitle() {
        return title;
    }

    public String getPodcastTitle() {
        return podcastTitle;
    }

    public String getImage() {
        return image;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getAuthors() {
        return authors;
    }

    @Nullable
    public String getDeeplink() {
        return deeplink;
    }

    /**
     * Returns the unboxed int, so unlike getProgress it never gives null.
     */
    public int getTotalDurationMilliseconds() {
        return totalDurationMilliseconds;
    }

    public String getTotalDurationText() {
        return totalDurationText;
    }

    /**
     * Null when the caller supplied no progress.
     */
    @Nullable
    public Integer getProgress() {
        return progress;
    }

    public String getRemainingDurationText() {
        return remainingDurationText;
    }

    /**
     * May return null, since the constructor accepts a null podcastEpisodeVariantId.
     */
    public String getPodcastEpisodeVariantId() {
        return podcastEpisodeVariantId;
    }
}
