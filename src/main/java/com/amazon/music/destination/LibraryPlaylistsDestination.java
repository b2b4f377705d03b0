package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to the playlists of the customer's library.
 */
public class LibraryPlaylistsDestination extends Destination {

    public LibraryPlaylistsDestination(final String ref, final String tag) {
        super(ref, tag);
    }
}
