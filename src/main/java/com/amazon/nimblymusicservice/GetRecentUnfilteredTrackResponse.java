/*
 * Carries the result of a recent-track query as a single TrackEventList, read from JSON with extra
 * properties ignored and compared by that list alone.
 */
package com.amazon.nimblymusicservice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.Objects;

/**
 * The track plays asked for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetRecentUnfilteredTrackResponse {
    private TrackEventList trackEventList;

    public TrackEventList getTrackEventList() {
        return trackEventList;
    }

    public void setTrackEventList(final TrackEventList trackEventList) {
        this.trackEventList = trackEventList;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        final GetRecentUnfilteredTrackResponse that = (GetRecentUnfilteredTrackResponse) other;
        // Two responses are equal exactly when their lists are, and two responses with a null list
        // are equal.
        return Objects.equals(trackEventList, that.trackEventList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(trackEventList);
    }
}
