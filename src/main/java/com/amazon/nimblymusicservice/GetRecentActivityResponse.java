/*
 * Carries the response body as one map from activity type to a list of RecentActivityData. With
 * ignoreUnknown, Jackson drops JSON fields this class lacks instead of failing. equals and
 * hashCode depend on the map alone.
 */
package com.amazon.nimblymusicservice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The customer's recent activity: for each activity type (such as PLAYED), the entities, newest
 * first.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetRecentActivityResponse {
    /**
     * Stays null when the field is absent, and an empty map does not equal null.
     */
    private Map<String, List<RecentActivityData>> recentActivityMap;

    public Map<String, List<RecentActivityData>> getRecentActivityMap() {
        return recentActivityMap;
    }

    public void setRecentActivityMap(final Map<String, List<RecentActivityData>> recentActivityMap) {
        this.recentActivityMap = recentActivityMap;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        final GetRecentActivityResponse that = (GetRecentActivityResponse) other;
        return Objects.equals(recentActivityMap, that.recentActivityMap);
    }

    @Override
    public int hashCode() {
        return Objects.hash(recentActivityMap);
    }
}
