package com.amazon.music.playback.event;

import android.net.Uri;

/**
 * Posted when a collection has loaded for playback: when, in ms since the epoch, and which.
 */
public final class CollectionLoadEndEvent {

    private final long endTimeMillis;
    private final Uri collectionUri;

    public CollectionLoadEndEvent(final long endTimeMillis, final Uri collectionUri) {
        this.endTimeMillis = endTimeMillis;
        this.collectionUri = collectionUri;
    }

    public long getEndTimeMillis() {
        return endTimeMillis;
    }

    public Uri getCollectionUri() {
        return collectionUri;
    }
}
