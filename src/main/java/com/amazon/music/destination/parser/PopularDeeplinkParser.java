/*
 * Parses popular-content genre deeplinks into a PopularDestination using the segment after "genre"
 * and the ref and tag query parameters.
 */
package com.amazon.music.destination.parser;

import static com.amazon.music.destination.parser.ParserUtil.getGenre;
import static com.amazon.music.destination.parser.ParserUtil.getRefQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getTagQueryParam;

import android.net.Uri;

import com.amazon.music.destination.PopularDestination;

public class PopularDeeplinkParser extends GenreDeeplinkParser<PopularDestination> {

    @Override
    public PopularDestination parse(final Uri uri) {
        return new PopularDestination(
            getGenre(uri),
            getRefQueryParam(uri),
            getTagQueryParam(uri));
    }

    /**
     * Root segment for the GenreDeeplinkParser base class.
     */
    @Override
    protected String getRoot() {
        return "popular";
    }
}
