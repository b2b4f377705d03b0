/*
 * Builds a GenresDestination from the target, the segment after genres, and the action, ref and
 * tag query values.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.GenresDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class GenresDeeplinkParser implements DeeplinkParser<GenresDestination> {
    /**
     * Hyphens are allowed in the id, so /genres/hip-hop matches where the album and artist id
     * classes would reject it.
     */
    private static final String GENRES_ID_REGEX = "[-A-Za-z0-9]+";
    private static final String GENRES_SEGMENT = "genres";

    @Override
    public GenresDestination parse(final Uri uri) {
        return new GenresDestination(
                ParserUtil.getTarget(uri),
                ParserUtil.findSegmentAfter(uri, GENRES_SEGMENT),
                ParserUtil.getAction(uri),
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri)
        );
    }

    @Override
    public String getUrlRegex() {
        return "/" + GENRES_SEGMENT + "/" + GENRES_ID_REGEX + ParserUtil.optional("/.*");
    }
}
