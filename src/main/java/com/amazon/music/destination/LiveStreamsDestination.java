package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to the list of live streams.
 */
public class LiveStreamsDestination extends Destination {

    public LiveStreamsDestination(final String ref, final String tag) {
        super(ref, tag);
    }
}
