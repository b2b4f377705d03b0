/*
 * Parses sports competition deeplinks into a ProgramsDestination holding the segment after
 * "competitions" and the ref and tag query parameters.
 */
package com.amazon.music.destination.parser;

import static com.amazon.music.destination.parser.ParserUtil.URL_PATH_SEPARATOR;
import static com.amazon.music.destination.parser.ParserUtil.WILDCARD;
import static com.amazon.music.destination.parser.ParserUtil.findSegmentAfter;
import static com.amazon.music.destination.parser.ParserUtil.getRefQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getTagQueryParam;

import android.net.Uri;

import com.amazon.music.destination.ProgramsDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class ProgramsDeeplinkParser implements DeeplinkParser<ProgramsDestination> {
    private static final String PROGRAMS_SEGMENT = "competitions";
    private static final String SPORTS_SEGMENT = "sports";

    @Override
    public ProgramsDestination parse(final Uri uri) {
        // For "/sports/competitions/abc" the id is "abc"; "/sports/competitions" alone gives null
        // because the match is the last segment.
        return new ProgramsDestination(
                findSegmentAfter(uri, PROGRAMS_SEGMENT),
                getRefQueryParam(uri),
                getTagQueryParam(uri));
    }

    @Override
    public String getUrlRegex() {
        // Builds "/sports/competitions.*"; the wildcard follows directly, so longer words such as
        // "/sports/competitionsX" also match.
        return URL_PATH_SEPARATOR +
                SPORTS_SEGMENT +
                URL_PATH_SEPARATOR +
                PROGRAMS_SEGMENT +
                WILDCARD;
    }
}
