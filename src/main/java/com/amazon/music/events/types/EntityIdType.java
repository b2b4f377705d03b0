package com.amazon.music.events.types;

/**
 * EntityIdType of an app event. The constant names are those of the metrics
 * {@link com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType}, which LocalMapper
 * looks them up by.
 */
public enum EntityIdType {
    ASIN,
    CD_OBJECT_ID,
    FEED_BASE_ITEM_ID,
    IN_APP_FEEDBACK_ID,
    PLAYLIST_ID,
    CPL_PLAYLIST_ID,
    STATION_KEY,
    STATION_SEED_ID,
    GENRE_NAME,
    REFINEMENT_ID,
    SHARED_PLAYLIST_ID,
    PROGRAM_ID,
    COMPETITION_ID,
    DEVICE_TARGET_ID,
    PROFILE_ID,
    URL,
    SFA_ARTIST_SEED,
    SFA_TRACK_SEED,
    SFA_ALBUM_SEED,
    SFA_PLAYLIST_SEED,
    SFA_TRACK_LIST_SEED,
    SFA_STATION_SEED_ID,
    LIVE_STREAM_ID,
    LIVE_EVENT_ID,
    PODCAST_SHOW_ID,
    PODCAST_EPISODE_ID,
    PODCAST_BITE_ID,
    POLL_ID;

    /**
     * The value metrics record for this type: that of the metrics enum constant of the same name.
     */
    public String getMetricValue() {
        return com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType.valueOf(name()).getMetricValue();
    }
}
