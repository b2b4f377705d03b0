/*
 * Points at new releases, optionally narrowed to a genre and to one widget of the page.
 */
package com.amazon.music.destination;

/**
 * Link to new releases, optionally of a genre.
 */
public class NewReleasesDestination extends GenreDestination {

    /**
     * This form leaves the widget id null.
     */
    public NewReleasesDestination(final String genre, final String ref, final String tag) {
        super(genre, null, ref, tag);
    }

    public NewReleasesDestination(final String genre, final String widgetId, final String ref, final String tag) {
        super(genre, widgetId, ref, tag);
    }
}
