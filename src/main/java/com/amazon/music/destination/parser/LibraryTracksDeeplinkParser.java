/*
 * Produces a LibraryTracksDestination for the library tracks link, carrying only the ref and tag
 * query values.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.LibraryTracksDestination;

public class LibraryTracksDeeplinkParser extends AbstractLibraryDeeplinkParser<LibraryTracksDestination> {

    private static final String TRACKS_SEGMENT = "tracks";

    @Override
    public LibraryTracksDestination parse(final Uri uri) {
        // /library/tracks

        return new LibraryTracksDestination(
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri)
        );
    }

    @Override
    public String getUrlRegex() {
        // The shared library prefix from the base class is followed directly by tracks, with no
        // optional suffix after it.
        return getLibraryRegexPrefix() + TRACKS_SEGMENT;
    }
}
