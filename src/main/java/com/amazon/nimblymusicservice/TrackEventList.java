/*
 * A page of track play events kept as raw key-value maps, plus the token for the next page, and no
 * event is turned into a typed object.
 */
package com.amazon.nimblymusicservice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A page of track play events, each as the service sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackEventList {
    /**
     * Map values are whatever Jackson produced, and equality compares them with their own equals,
     * so an Integer 1 in one event and a Double 1.0 in another make the events unequal.
     */
    private List<Map<String, Object>> events;
    private String nextToken;

    public List<Map<String, Object>> getEvents() {
        return events;
    }

    public void setEvents(final List<Map<String, Object>> events) {
        this.events = events;
    }

    public String getNextToken() {
        return nextToken;
    }

    public void setNextToken(final String nextToken) {
        this.nextToken = nextToken;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        final TrackEventList that = (TrackEventList) other;
        return Objects.equals(events, that.events)
                && Objects.equals(nextToken, that.nextToken);
    }

    @Override
    public int hashCode() {
        return Objects.hash(events, nextToken);
    }
}
