/*
 * Parses deeplinks for matches, conferences or shows into a ProgramDetailsDestination. The id is
 * the segment after the first such word. The program type comes from testing the whole path
 * against a sports pattern and then a shows pattern. The action, ref and tag query parameters are
 * added.
 */
package com.amazon.music.destination.parser;

import static com.amazon.music.destination.parser.ParserUtil.URL_PATH_SEPARATOR;
import static com.amazon.music.destination.parser.ParserUtil.WILDCARD;
import static com.amazon.music.destination.parser.ParserUtil.findSegmentAfterRegex;
import static com.amazon.music.destination.parser.ParserUtil.getAction;
import static com.amazon.music.destination.parser.ParserUtil.getRefQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getTagQueryParam;

import android.net.Uri;

import com.amazon.music.destination.ProgramDetailsDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class ProgramDetailsDeeplinkParser implements DeeplinkParser<ProgramDetailsDestination> {
    /**
     * Non-capturing alternation, so it can serve both as a whole-segment test in
     * findSegmentAfterRegex and as an embedded fragment in the larger patterns below.
     */
    private static final String PROGRAM_DETAILS_SEGMENT = "(?:matches|conferences|shows)";
    private static final String SHOWS_SEGMENT = "shows";
    private static final String SPORTS_SEGMENT = "sports";

    @Override
    public ProgramDetailsDestination parse(final Uri uri) {
        // For "/sports/matches/123" this gives "123"; it is null when none of the three words is a
        // segment or the match is the last segment.
        final String id = findSegmentAfterRegex(uri, PROGRAM_DETAILS_SEGMENT);
        return new ProgramDetailsDestination(
                id,
                getProgramType(uri),
                getAction(uri),
                getRefQueryParam(uri),
                getTagQueryParam(uri));
    }

    /**
     * Sports is tested first, so "/sports/shows/1" is SPORTS; "/shows/abc" is SHOWS;
     * "/tv/conferences/9" matches neither and is NONE.
     */
    private ProgramDetailsDestination.ProgramType getProgramType(final Uri uri) {
        if (uri.getPath().matches(getSportsRegex())) {
            return ProgramDetailsDestination.ProgramType.SPORTS;
        }
        if (uri.getPath().matches(getShowRegex())) {
            return ProgramDetailsDestination.ProgramType.SHOWS;
        }
        return ProgramDetailsDestination.ProgramType.NONE;
    }

    private String getShowRegex() {
        // "/shows.*" requires the path to start with "/shows"; because the wildcard follows
        // without a separator, "/showsx" matches too.
        return URL_PATH_SEPARATOR + SHOWS_SEGMENT + WILDCARD;
    }

    private String getSportsRegex() {
        // "/sports/(?:matches|conferences|shows).*" requires a path starting with "/sports/"
        // followed by one of the three words.
        return URL_PATH_SEPARATOR + SPORTS_SEGMENT + URL_PATH_SEPARATOR + PROGRAM_DETAILS_SEGMENT + WILDCARD;
    }

    @Override
    public String getUrlRegex() {
        // Wildcards on both sides accept any path containing one of the three words anywhere, even
        // inside a longer segment.
        return WILDCARD + PROGRAM_DETAILS_SEGMENT + WILDCARD;
    }
}
