package com.amazon.podcast.metrics;

/**
 * Type of entity that is the single focal point of a detail page view, clicking of a
 * content or other actions like a like or share. This provides a useful set of allowed
 * CONTENT_TITLE_TYPE values.
 */
public enum UiMetricAttributes$EntityType {
    /**
     * Podcast shows.
     */
    PODCAST_SHOW,

    /**
     * Podcast episodes.
     */
    PODCAST_EPISODE,

    /**
     * Podcast episodes.
     * Use this when in suggestedfeeds.
     */
    PODCAST_BITE
}
