package com.amazon.podcast.metrics;

/**
 * Type of identifier used for contentTitleId.
 */
public enum UiMetricAttributes$EntityIdType {
    /**
     * Catalog identifier for Podcast Shows.
     */
    PODCAST_SHOW_ID,

    /**
     * Catalog identifier for Podcast Episodes.
     */
    PODCAST_EPISODE_ID,

    /**
     * Catalog identifier for Podcast Episodes.
     * Use this when in suggestedFeeds.
     */
    PODCAST_BITE_ID
}
