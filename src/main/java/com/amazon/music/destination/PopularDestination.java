/*
 * Points at the charts, optionally narrowed to a genre and to one widget.
 */
package com.amazon.music.destination;

/**
 * Link to the charts, optionally of a genre.
 */
public class PopularDestination extends GenreDestination {

    /**
     * This form leaves the widget id null.
     */
    public PopularDestination(final String genre, final String ref, final String tag) {
        super(genre, null, ref, tag);
    }

    public PopularDestination(final String genre, final String widgetId, final String ref, final String tag) {
        super(genre, widgetId, ref, tag);
    }
}
