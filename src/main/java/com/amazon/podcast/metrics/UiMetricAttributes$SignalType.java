package com.amazon.podcast.metrics;

/**
 * Defines the type of the signal event.
 */
enum UiMetricAttributes$SignalType {
    /**
     * User viewed a page.
     */
    UI_PAGE_VIEW,

    /**
     * User viewed a content.
     */
    UI_CONTENT_VIEW,

    /**
     * User clicked.
     */
    UI_CLICK
}
