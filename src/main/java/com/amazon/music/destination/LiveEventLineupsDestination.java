/*
 * Points at the lineup of one live event, by event id; the id is stored unchecked and ref and tag
 * go to Destination.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to the lineup of a live event.
 */
public class LiveEventLineupsDestination extends Destination {
    private final String eventId;

    public LiveEventLineupsDestination(final String eventId, final String ref, final String tag) {
        super(ref, tag);
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }
}
