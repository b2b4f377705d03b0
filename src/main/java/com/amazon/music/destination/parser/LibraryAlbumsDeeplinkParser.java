/*
 * Produces a LibraryAlbumsDestination for the library albums link, carrying only the ref and tag
 * query values.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.LibraryAlbumsDestination;

public class LibraryAlbumsDeeplinkParser extends AbstractLibraryDeeplinkParser<LibraryAlbumsDestination> {

    private final String ALBUMS_SEGMENT = "albums";

    @Override
    public LibraryAlbumsDestination parse(final Uri uri) {
        // /library/albums

        return new LibraryAlbumsDestination(
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri)
        );
    }

    @Override
    public String getUrlRegex() {
        // The base class supplies the shared library prefix. The segment is appended with no
        // trailing group, so no further path part is written into the pattern.
        return getLibraryRegexPrefix() + ALBUMS_SEGMENT;
    }
}
