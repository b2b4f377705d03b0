/*
 * Parses station deeplinks into a StationDestination from the segment after "stations" and the
 * action, ref and tag query parameters. It also offers a static check of whether a Uri's path is a
 * station deeplink.
 */
package com.amazon.music.destination.parser;

import static com.amazon.music.destination.parser.ParserUtil.URL_PATH_SEPARATOR;
import static com.amazon.music.destination.parser.ParserUtil.findSegmentAfter;
import static com.amazon.music.destination.parser.ParserUtil.getAction;
import static com.amazon.music.destination.parser.ParserUtil.getRefQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getTagQueryParam;

import android.net.Uri;

import com.amazon.music.destination.StationDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class StationDeeplinkParser implements DeeplinkParser<StationDestination> {
    private static final String STATION_SEGMENT = "stations";
    /**
     * Letters and digits only, so a station key containing "-" or "." fails the pattern.
     */
    private static final String STATION_KEY_REGEX = "[A-Za-z0-9]+";

    @Override
    public StationDestination parse(final Uri uri) {
        return new StationDestination(findSegmentAfter(uri, STATION_SEGMENT), getAction(uri), getRefQueryParam(uri), getTagQueryParam(uri));
    }

    public static boolean isStationDeeplink(final Uri uri) {
        // String.matches tests the whole path of the uri, so the scheme, host and query are ignored;
        // a path of "/stations/<key>" returns true.
        final String path = uri.getPath();
        // A null path gives false rather than an exception; a new parser instance is built only to
        // read the pattern.
        return path != null && path.matches(new StationDeeplinkParser().getUrlRegex());
    }

    @Override
    public String getUrlRegex() {
        // Builds "/stations/[A-Za-z0-9]+": exactly one alphanumeric key with nothing after it.
        return URL_PATH_SEPARATOR + STATION_SEGMENT + URL_PATH_SEPARATOR + STATION_KEY_REGEX;
    }
}
