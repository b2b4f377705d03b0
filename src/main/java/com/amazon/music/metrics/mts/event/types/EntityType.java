/*
 * Lists the entity kinds a playback metric may report; each constant passes its own name as its
 * metric value, and getMetricValue returns it unchanged. The string is an explicit argument rather
 * than name(), so a constant can be renamed in code without changing what is sent, and a new
 * constant needs its argument spelled out.
 */
package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

/**
 * The kind of entity played, as named by the playback service; the names are those of the UI
 * interaction entity types.
 */
public enum EntityType implements MetricValueType {
    DEVICE("DEVICE"),
    PRIME_PLAYLIST("PRIME_PLAYLIST"),
    VIDEO_PLAYLIST("VIDEO_PLAYLIST"),
    UNLIMITED_PLAYLIST("UNLIMITED_PLAYLIST"),
    USER_PLAYLIST("USER_PLAYLIST"),
    SHARED_PLAYLIST("SHARED_PLAYLIST"),
    COMMUNITY_PLAYLIST("COMMUNITY_PLAYLIST"),
    AUTO_PLAYLIST("AUTO_PLAYLIST"),
    GNO_PRIME_PLAYLIST("GNO_PRIME_PLAYLIST"),
    GNO_UNL_PLAYLIST("GNO_UNL_PLAYLIST"),
    PLAYLIST("PLAYLIST"),
    ALBUM("ALBUM"),
    GENRE("GENRE"),
    ARTIST("ARTIST"),
    TRACK("TRACK"),
    LYRICS("LYRICS"),
    VIDEO("VIDEO"),
    MERCH("MERCH"),
    REFINEMENT("REFINEMENT"),
    PRIME_STATION("PRIME_STATION"),
    UNLIMITED_STATION("UNLIMITED_STATION"),
    STATION("STATION"),
    CUSTOMER_PROFILE("CUSTOMER_PROFILE"),
    LIVE_STREAM("LIVE_STREAM"),
    LIVE_EVENT("LIVE_EVENT"),
    PODCAST_SHOW("PODCAST_SHOW"),
    PODCAST_EPISODE("PODCAST_EPISODE"),
    PODCAST("PODCAST"),
    INVITE("INVITE"),
    PERSONAL_INSIGHT("PERSONAL_INSIGHT"),
    FAN_POLL("FAN_POLL"),
    /**
     * UNKNOWN is not last, so the ordinal() of each later constant and the order of values()
     * depend on where constants sit; moving one changes both.
     */
    UNKNOWN("UNKNOWN"),
    COLLAPSIBLE_ALBUM_VIEW("COLLAPSIBLE_ALBUM_VIEW"),
    COLLAPSIBLE_ARTIST_VIEW("COLLAPSIBLE_ARTIST_VIEW");

    /**
     * Set once per constant in the constructor and never reassigned.
     */
    private final String mMetricValue;

    EntityType(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}
