/*
 * Carries the response body as one map from activity type to a RecentTrackActivityWithToken page.
 * With ignoreUnknown, JSON fields this class lacks are dropped. equals and hashCode depend on the
 * map alone.
 */
package com.amazon.nimblymusicservice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.Map;
import java.util.Objects;

/**
 * The customer's recent tracks: for each activity type (such as PLAYED), a page of tracks and the
 * token of the next page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetRecentTrackActivityResponse {
    /**
     * Null when the field was absent. GetRecentTrackActivityResponseDeserializer fills it through
     * the setter.
     */
    private Map<String, RecentTrackActivityWithToken> recentActivityMap;

    public Map<String, RecentTrackActivityWithToken> getRecentActivityMap() {
        return recentActivityMap;
    }

    public void setRecentActivityMap(final Map<String, RecentTrackActivityWithToken> recentActivityMap) {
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
        final GetRecentTrackActivityResponse that = (GetRecentTrackActivityResponse) other;
        return Objects.equals(recentActivityMap, that.recentActivityMap);
    }

    @Override
    public int hashCode() {
        return Objects.hash(recentActivityMap);
    }
}
