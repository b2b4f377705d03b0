package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum SelectionSourceType implements MetricValueType {
    PRIME_PLAYLIST("PRIME_PLAYLIST"),
    PRIME_STATION("PRIME_STATION"),
    UNLIMITED_PLAYLIST("UNLIMITED_PLAYLIST"),
    UNLIMITED_STATION("UNLIMITED_STATION"),
    USER_PLAYLIST("USER_PLAYLIST"),
    AUTO_PLAYLIST("AUTO_PLAYLIST"),
    ALBUM("ALBUM"),
    GENRE("GENRE"),
    ARTIST("ARTIST"),
    SONGS("SONGS"),
    WIDGET("WIDGET"),
    SHARED_PLAYLIST("SHARED_PLAYLIST"),
    GOLDEN_PLAYLIST("GOLDEN_PLAYLIST"),
    AMF_STATION_SEED("AMF_STATION_SEED"),
    PRIME_STATION_SEED("PRIME_STATION_SEED"),
    /**
     * This is the only constant whose value differs from its name. fromValue needs
     * "UNL_STATION_SEED", and "UNLIMITED_STATION_SEED" throws.
     */
    UNLIMITED_STATION_SEED("UNL_STATION_SEED"),
    /**
     * AMF station Id from existing AMF talent.
     */
    AMF_STATION("AMF_STATION"),
    /**
     * Selection Source ID is an AMF playlist entity, artist playlists
     */
    AMF_PLAYLIST_ENT("AMF_PLAYLIST_ENT"),
    /**
     * Selection Source ID is a prime playlist entity, include both artist and movie playlists 
     */
    PRIME_PLAYLIST_ENT("PRIME_PLAYLIST_ENT"),
    /**
     * Selection Source ID is a unlimited library playlist entity, include both artist and movie playlists
     */
    AMU_PLAYLIST_ENT("AMU_PLAYLIST_ENT"),
    /**
     * A personalized version of an album, playlist, or station that is usually created on the fly and play it
     * .
     */
    PERSONALIZE_PLAYLIST("PERSONALIZE_PLAYLIST");


    /**
     * Assigned only in the constructor, so each constant's value stays fixed.
     */
    private String mMetricValue;

    SelectionSourceType(String metricValue) {
        this.mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }

    public static SelectionSourceType fromValue(String metricValueString) {
    	// Null is rejected up front with NullPointerException instead of being treated as
    	// unmatched.
    	if (null == metricValueString) {
    		throw new NullPointerException();
    	}
        for (SelectionSourceType e : SelectionSourceType.values()) {
            if (metricValueString.equals(e.getMetricValue())) {
                return e;
            }
        }
        // Unmatched strings throw rather than fall back, unlike PlaybackPageType.fromValue, so
        // callers parsing external input must catch IllegalArgumentException.
        throw new IllegalArgumentException("Invalid selectionSourceType " + metricValueString);
    }
}
