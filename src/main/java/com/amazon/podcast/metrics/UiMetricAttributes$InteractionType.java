package com.amazon.podcast.metrics;

/**
 * Type of interaction event used for click.
 */
enum UiMetricAttributes$InteractionType {
    /**
     * A tap interaction.
     */
    TAP
}
