/*
 * A navigation target that carries one track ASIN in addition to the referrer and tag that the
 * base Destination takes.
 */
package com.amazon.music.freetier.destination;

import com.amazon.music.destination.core.Destination;

/**
 * The details page of one track.
 */
public class TrackDetailDestination extends Destination {

    private final String trackAsin;

    public TrackDetailDestination(final String trackAsin, final String referrer, final String tag) {
        super(referrer, tag);
        this.trackAsin = trackAsin;
    }

    public String getTrackAsin() {
        return trackAsin;
    }
}
