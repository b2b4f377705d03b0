package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to the songs of the customer's library.
 */
public class LibraryTracksDestination extends Destination {

    public LibraryTracksDestination(final String ref, final String tag) {
        super(ref, tag);
    }
}
