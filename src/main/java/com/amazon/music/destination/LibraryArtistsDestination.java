package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to the artists of the customer's library.
 */
public class LibraryArtistsDestination extends Destination {

    public LibraryArtistsDestination(final String ref, final String tag) {
        super(ref, tag);
    }
}
