/*
 * Points at the live hub and holds only the ref and tag handed to Destination.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to the live hub.
 */
public class LiveHubDestination extends Destination {

    public LiveHubDestination(final String ref, final String tag) {
        super(ref, tag);
    }
}
