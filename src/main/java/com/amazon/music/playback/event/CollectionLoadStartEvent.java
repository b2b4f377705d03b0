package com.amazon.music.playback.event;

import android.net.Uri;

/**
 * Posted when a collection starts loading for playback: when, in ms since the epoch, and which.
 */
public final class CollectionLoadStartEvent {

    private final long startTimeMillis;
    private final Uri collectionUri;

    public CollectionLoadStartEvent(final long startTimeMillis, final Uri collectionUri) {
        this.startTimeMillis = startTimeMillis;
        this.collectionUri = collectionUri;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public Uri getCollectionUri() {
        return collectionUri;
    }
}
