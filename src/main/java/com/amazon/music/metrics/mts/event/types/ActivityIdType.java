package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

/**
 * {@link ActivityIdType} lists activity id type that can used in {@link ActivityIdInfo}.
 */
public enum ActivityIdType implements MetricValueType {
    /** {@link ActivityIdInfo#getActivityId} is search suggestion id = {@link DiscoveryEvent#getSearchSuggestionId}, */
    SEARCH_SUGGESTION_ID("searchSuggestionId");

    /** The metric value String. */
    private final String metricValue;

    /**
     * Constructor.
     */
    ActivityIdType(final String metricValue) {
        this.metricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return metricValue;
    }

    /**
     * Maps a generic string value to the ActivityIdType.
     *
     * @param value given ActivityIdType string value.
     * @return the ActivityIdType which matches the given string value.
     */
    public static ActivityIdType fromString(String value) {
        // A null input returns null instead of throwing, so callers must null-check the result
        // either way.
        if (value == null) {
            return null;
        }
        for (ActivityIdType activityIdType : ActivityIdType.values()) {
            // Matching is exact and case sensitive against the metric value, not the constant
            // name: "searchSuggestionId" maps to SEARCH_SUGGESTION_ID, while
            // "SEARCH_SUGGESTION_ID" returns null.
            if (value.equals(activityIdType.metricValue)) {
                return activityIdType;
            }
        }
        return null;
    }
}
