/*
 * Produces a LibraryPlaylistsDestination for the library playlists link, carrying only the ref and
 * tag query values.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.LibraryPlaylistsDestination;

public class LibraryPlaylistsDeeplinkParser extends AbstractLibraryDeeplinkParser<LibraryPlaylistsDestination> {

    private static final String PLAYLISTS_SEGMENT = "playlists";

    @Override
    public LibraryPlaylistsDestination parse(final Uri uri) {
        // /library/playlists

        return new LibraryPlaylistsDestination(
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri)
        );
    }

    @Override
    public String getUrlRegex() {
        // The shared library prefix from the base class is followed directly by playlists, with no
        // optional suffix, like its sibling library parsers.
        return getLibraryRegexPrefix() + PLAYLISTS_SEGMENT;
    }
}
