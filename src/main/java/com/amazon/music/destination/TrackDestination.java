/*
 * Points at a track within its collection, with an optional action.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.parser.Action;

/**
 * Link to a track, optionally within its album.
 */
public class TrackDestination extends AsinActionDestination {

    public TrackDestination(final String collectionAsin, final String trackAsin, final Action action,
                            final String ref, final String tag) {
        // Arguments pass through in the same order, collection ASIN first; this class adds no
        // state.
        super(collectionAsin, trackAsin, action, ref, tag);
    }
}
