/*
 * Opens the player for one live stream, named by stream id; the id is stored unchecked and ref and
 * tag go to Destination.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to the player of a live stream.
 */
public class LiveStreamPlayerDestination extends Destination {
    private final String streamId;

    public LiveStreamPlayerDestination(final String streamId, final String ref, final String tag) {
        super(ref, tag);
        this.streamId = streamId;
    }

    public String getStreamId() {
        return streamId;
    }
}
