/*
 * Parses playlist genre deeplinks into a PlaylistsGenreDestination from the segment after "genre"
 * plus the ref and tag query parameters.
 */
package com.amazon.music.destination.parser;

import static com.amazon.music.destination.parser.ParserUtil.getGenre;
import static com.amazon.music.destination.parser.ParserUtil.getRefQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getTagQueryParam;

import android.net.Uri;

import com.amazon.music.destination.PlaylistsGenreDestination;

public class PlaylistsGenreDeeplinkParser extends GenreDeeplinkParser<PlaylistsGenreDestination> {

    @Override
    public PlaylistsGenreDestination parse(final Uri uri) {
        return new PlaylistsGenreDestination(
                getGenre(uri),
                getRefQueryParam(uri),
                getTagQueryParam(uri));
    }

    /**
     * Root segment handed to the GenreDeeplinkParser base class; parse() reads the genre only from
     * the segment after "genre".
     */
    @Override
    protected String getRoot() {
        return "playlists";
    }
}
