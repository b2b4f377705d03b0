/*
 * Points at the stations of a genre, optionally at one widget of that page.
 */
package com.amazon.music.destination;

/**
 * Link to the stations of a genre.
 */
public class StationsGenreDestination extends GenreDestination {

    /**
     * This form leaves the widget id null.
     */
    public StationsGenreDestination(final String genre, final String ref, final String tag) {
        super(genre, null, ref, tag);
    }

    public StationsGenreDestination(final String genre, final String widgetId, final String ref, final String tag) {
        super(genre, widgetId, ref, tag);
    }
}
