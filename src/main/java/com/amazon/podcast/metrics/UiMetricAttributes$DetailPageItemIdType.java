package com.amazon.podcast.metrics;

/**
 * Type of identifier used for detail page contentTitleId.
 */
public enum UiMetricAttributes$DetailPageItemIdType {
    /**
     * Catalog identifier for Podcast Shows.
     */
    PODCAST_SHOW_ID,

    /**
     * CSID identifier for Podcast Episodes.
     */
    PODCAST_EPISODE_ID
}
