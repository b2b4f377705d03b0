package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

/**
 * {@link ResponseIdType} lists response id type that can used in {@link ResponseIdInfo}.
 */
public enum ResponseIdType implements MetricValueType {
    /** {@link ResponseIdInfo#getResponseId} is instant search id = {@link DiscoveryEvent#getInstantSearchId}. */
    INSTANT_SEARCH_ID("instantSearchId");

    /** The metric value String. */
    private final String metricValue;

    /**
     * Constructor.
     */
    ResponseIdType(final String metricValue) {
        this.metricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return metricValue;
    }

    /**
     * Maps a generic string value to the ResponseIdType.
     *
     * @param value given ResponseIdType string value.
     * @return the ResponseIdType which matches the given string value.
     */
    public static ResponseIdType fromString(String value) {
        // A null input returns null instead of throwing, so callers must null-check the result
        // either way.
        if (value == null) {
            return null;
        }
        for (ResponseIdType responseIdType : ResponseIdType.values()) {
            // Matching is exact and case sensitive against the metric value: "instantSearchId"
            // maps to INSTANT_SEARCH_ID, while "INSTANT_SEARCH_ID" returns null.
            if (value.equals(responseIdType.metricValue)) {
                return responseIdType;
            }
        }
        return null;
    }
}
