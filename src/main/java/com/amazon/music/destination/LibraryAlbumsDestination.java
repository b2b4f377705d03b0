package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to the albums of the customer's library.
 */
public class LibraryAlbumsDestination extends Destination {

    public LibraryAlbumsDestination(final String ref, final String tag) {
        super(ref, tag);
    }
}
