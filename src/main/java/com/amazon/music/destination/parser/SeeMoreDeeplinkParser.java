/*
 * Turns "see more" deeplinks into a SeeMoreDestination carrying the next, ref and tag query
 * parameters.
 */
package com.amazon.music.destination.parser;

import static com.amazon.music.destination.parser.ParserUtil.URL_PATH_SEPARATOR;
import static com.amazon.music.destination.parser.ParserUtil.WILDCARD;
import static com.amazon.music.destination.parser.ParserUtil.getNextQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getRefQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getTagQueryParam;

import android.net.Uri;

import com.amazon.music.destination.SeeMoreDestination;
import com.amazon.music.destination.core.DeeplinkParser;

/**
 * Parses uris whose path ends in /seeMore into a {@link SeeMoreDestination}.
 */
public class SeeMoreDeeplinkParser implements DeeplinkParser<SeeMoreDestination> {
    private static final String SEEMORE_SEGMENT = "seeMore";

    @Override
    public SeeMoreDestination parse(final Uri uri) {
        // The next parameter is read as is and may be null when absent.
        return new SeeMoreDestination(
                getNextQueryParam(uri), getRefQueryParam(uri), getTagQueryParam(uri));
    }

    /**
     * @return regex representing a Uri that implements seeMore.
     */
    @Override
    public String getUrlRegex() {
        return WILDCARD + URL_PATH_SEPARATOR + SEEMORE_SEGMENT;
    }
}
