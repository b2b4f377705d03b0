/*
 * Produces a LibraryArtistsDestination for the library artists link, carrying only the ref and tag
 * query values.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.LibraryArtistsDestination;

public class LibraryArtistsDeeplinkParser extends AbstractLibraryDeeplinkParser<LibraryArtistsDestination> {

    private final String ARTISTS_SEGMENT = "artists";

    @Override
    public LibraryArtistsDestination parse(final Uri uri) {
        // /library/artists

        return new LibraryArtistsDestination(
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri)
        );
    }

    @Override
    public String getUrlRegex() {
        // The shared library prefix from the base class is followed directly by artists, with no
        // optional suffix after it.
        return getLibraryRegexPrefix() + ARTISTS_SEGMENT;
    }
}
