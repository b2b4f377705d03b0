package com.amazon.podcast.metrics.entities;

/**
 * Metrics entity types that podcast share and options elements carry, as the metrics service
 * names them.
 */
public enum EntityTypes {
    PODCAST_SHOW("PODCAST_SHOW"),
    PODCAST_EPISODE("PODCAST_EPISODE"),
    PODCAST_BITE("PODCAST_BITE");

    private final String value;

    EntityTypes(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
