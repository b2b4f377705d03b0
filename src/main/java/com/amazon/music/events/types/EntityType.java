package com.amazon.music.events.types;

/**
 * EntityType of an app event. The constant names are those of the metrics
 * {@link com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType}, which LocalMapper
 * looks them up by.
 */
public enum EntityType {
    DEVICE,
    PRIME_PLAYLIST,
    VIDEO_PLAYLIST,
    UNLIMITED_PLAYLIST,
    USER_PLAYLIST,
    SHARED_PLAYLIST,
    COMMUNITY_PLAYLIST,
    AUTO_PLAYLIST,
    GNO_PRIME_PLAYLIST,
    GNO_UNL_PLAYLIST,
    PLAYLIST,
    ALBUM,
    GENRE,
    ARTIST,
    TRACK,
    LYRICS,
    VIDEO,
    MERCH,
    REFINEMENT,
    PRIME_STATION,
    UNLIMITED_STATION,
    STATION,
    CUSTOMER_PROFILE,
    LIVE_STREAM,
    LIVE_EVENT,
    PODCAST_SHOW,
    PODCAST_EPISODE,
    PODCAST,
    INVITE,
    PERSONAL_INSIGHT,
    FAN_POLL,
    UNKNOWN,
    COLLAPSIBLE_ALBUM_VIEW,
    COLLAPSIBLE_ARTIST_VIEW;

    /**
     * The value metrics record for this type: that of the metrics enum constant of the same name.
     */
    public String getMetricValue() {
        return com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType.valueOf(name()).getMetricValue();
    }
}
