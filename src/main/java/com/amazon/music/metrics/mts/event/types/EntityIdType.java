package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

/**
 * {@link EntityIdType} lists entityId type that can used in {@link EntityIdInfo}.
 * 
 * <p>Be careful to add new types here. This class includes playback related types and it
 * is used in {@link MetricKey} to decide what extension class should be created for
 * a given {@link MetricKey}.
 * 
 */
public enum EntityIdType implements MetricValueType {
  
    /** {@link EntityIdInfo#getEntityId},
     * is a {@link PlayBackStartEvent#getPlaylistId} or {@link PlayBackStartEvent#getContainerAsin}. */
    ASIN("ASIN"),
    /** {@link EntityIdInfo#getEntityId},
     * is a {@link PlayBackStartEvent#getTrackId}. */
    CD_OBJECT_ID("CD_OBJECT_ID"),
    /** {@link EntityIdInfo#getEntityId},
     * is a {@link PlayBackStartEvent#getPlaylistId}. */
    PLAYLIST_ID("PLAYLIST_ID"),
    /** {@link EntityIdInfo#getEntityId},
     * is a {@link PlayBackStartEvent#getStationId}. */
    STATION_KEY("STATION_KEY"),
    /** {@link EntityIdInfo#getEntityId},
     * is a {@link PlayBackStartEvent#getTrackId} or {@link PlayBackStartEvent#getStationId}
     * or {@link PlayBackStartEvent#getContainerAsin}. */
    @Deprecated
    STATION_SEED_ID("STATION_SEED_ID"),
    /** {@link EntityIdInfo#getEntityId},
     * is a {@link PlayBackStartEvent#getStationId}. */
    GENRE_NAME("GENRE_NAME"),
    /** {@link EntityIdInfo#getEntityId},
     * is a {@link PlayBackStartEvent#getStationId}. */
    PROGRAM_ID("PROGRAM_ID"),
    /** {@link EntityIdInfo#getEntityId},
     * is a {@link PlayBackStartEvent#getStationId}. */
    LIVE_STREAM_ID("LIVE_STREAM_ID"),
    /** {@link EntityIdInfo#getEntityId},
     * is a {@link PlayBackStartEvent#getStationId}. */
    LIVE_EVENT_ID("LIVE_EVENT_ID"),
    /** {@link EntityIdInfo#getEntityId},
     * is a {@link PlayBackStartEvent#getStationId}. */
    PV_PLAYBACK_ID("PVPlaybackId");

    /** The metric value String. */
    private final String metricValue;

    /**
     * Constructor.
     */
    EntityIdType(final String metricValue) {
        // STATION_SEED_ID is deprecated but still carries its value, so events that already hold
        // it still map to a constant.
        this.metricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        // For every constant except PV_PLAYBACK_ID the metric value equals the constant name.
        // PV_PLAYBACK_ID reports "PVPlaybackId", so code that matches on name() instead of this
        // value will miss it.
        return metricValue;
    }
}
