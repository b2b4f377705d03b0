/*
 * Points at the playlists of a genre, optionally at one widget of that page.
 */
package com.amazon.music.destination;

/**
 * Link to the playlists of a genre.
 */
public class PlaylistsGenreDestination extends GenreDestination {

    /**
     * This form leaves the widget id null.
     */
    public PlaylistsGenreDestination(final String genre, final String ref, final String tag) {
        super(genre, null, ref, tag);
    }

    public PlaylistsGenreDestination(final String genre, final String widgetId, final String ref, final String tag) {
        super(genre, widgetId, ref, tag);
    }
}
