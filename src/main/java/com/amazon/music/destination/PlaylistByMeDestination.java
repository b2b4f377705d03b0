package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to the playlists the customer made.
 */
public class PlaylistByMeDestination extends Destination {

    public PlaylistByMeDestination(final String ref, final String tag) {
        super(ref, tag);
    }
}
