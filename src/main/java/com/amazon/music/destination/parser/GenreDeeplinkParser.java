package com.amazon.music.destination.parser;

import com.amazon.music.destination.GenreDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public abstract class GenreDeeplinkParser<T extends GenreDestination>
        implements DeeplinkParser<T> {

    /**
     * Get the root segment of this path.
     *
     * @return The root segment.
     */
    protected abstract String getRoot();

    @Override
    public String getUrlRegex() {
        // This matches /root, /root/ or /root/genre/<anything>. For root new, /new/genre/rock
        // matches.
        return "/" + getRoot() + "(/" + "genre" + "/.+|(/)|)";
    }
}
