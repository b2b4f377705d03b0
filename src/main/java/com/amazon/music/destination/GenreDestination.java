package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to a page that can be narrowed to a genre, and to one widget of it.
 */
public abstract class GenreDestination extends Destination {
    private final String genre;
    private final String widgetId;

    public GenreDestination(final String genre, final String widgetId, final String ref, final String tag) {
        super(ref, tag);
        this.genre = genre;
        this.widgetId = widgetId;
    }

    public String getGenre() {
        return genre;
    }

    public String getWidgetId() {
        return widgetId;
    }
}
