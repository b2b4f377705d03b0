package com.amazon.podcast.metrics;

/**
 * Container type of where the content view element is placed.
 */
public enum UiMetricAttributes$ContainerType {
    /**
     * Vertical-aligned list.
     */
    ITEM_LIST,

    /**
     * Horizontal-aligned carousel.
     */
    GALLERY,

    /**
     * A pop-up view.
     */
    DIALOG,

    /**
     * Now playing view.
     */
    NOW_PLAYING,

    /**
     * Mini player view.
     */
    CARD_NOW_PLAYING
}
