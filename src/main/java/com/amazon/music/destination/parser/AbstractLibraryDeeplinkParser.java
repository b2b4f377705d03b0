package com.amazon.music.destination.parser;

import com.amazon.music.destination.core.DeeplinkParser;
import com.amazon.music.destination.core.Destination;

/**
 * Base of the parsers of the library deep links, /library/albums and the like.
 */
public abstract class AbstractLibraryDeeplinkParser<T extends Destination> implements DeeplinkParser<T> {

    private static final String LIBRARY_SEGMENT = "library";

    /**
     * The path shared by the library deep links, up to the segment that names the view.
     */
    protected String getLibraryRegexPrefix() {
        return "/" + LIBRARY_SEGMENT + "/";
    }
}
