package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to the playback of a live audio show, by its collection id.
 */
public class AmpDestination extends Destination {
    private final String collectionId;

    public AmpDestination(final String collectionId, final String ref, final String tag) {
        super(ref, tag);
        this.collectionId = collectionId;
    }

    public String getCollectionId() {
        return collectionId;
    }
}
