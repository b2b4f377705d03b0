package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.TrackDestination;
import com.amazon.music.destination.core.DeeplinkParser;
import com.amazon.music.destination.weblab.DestinationFeatureGating;

/**
 * Parses a track Uri.
 */
public class TrackDeeplinkParser implements DeeplinkParser<TrackDestination> {
    /** The part in the Uri that identifies tracks */
    private static final String TRACK_SEGMENT = "tracks";

    /**
     * This pattern is anchored to a fixed literal, so real track paths never match it.
     */
    private static final String NO_USE_REGEX = "^NO_USE$";

    /**
     * Parse a uri.
     * @param uri The uri to parse.
     * @return A destination.
     */
    @Override
    public TrackDestination parse(final Uri uri) {
        final String trackId = ParserUtil.findSegmentAfter(uri, TRACK_SEGMENT);
        final Action action = ParserUtil.getAction(uri);
        final String ref = ParserUtil.getRefQueryParam(uri);
        final String refTag = ParserUtil.getTagQueryParam(uri);
        return new TrackDestination(null, trackId, action, ref, refTag);
    }

    /**
     * @return The regex string to test urls with.
     */
    @Override
    public String getUrlRegex() {
        // When this gate is on, track links are left for another handler by returning a pattern
        // they cannot match.
        if (DestinationFeatureGating.TRACK_DETAIL_PAGE_REACT_NATIVE_FEATURE.isEnabled()) {
            // Placeholder regex so that track urls are not routed to this parser.
            return NO_USE_REGEX;
        }
        // For example, "/tracks/B0abc12" or "/tracks/B0abc12/play" match. The id must be one or
        // more ASCII letters or digits, and any further path is optional.
        return "/" + TRACK_SEGMENT + "/[A-Za-z0-9]+" + ParserUtil.optional("/.*");
    }
}
