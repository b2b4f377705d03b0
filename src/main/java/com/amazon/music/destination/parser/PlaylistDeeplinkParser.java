/*
 * Parses playlist deeplinks into a PlaylistDestination that holds the playlist id, the trackAsin,
 * do, ref, tag and storyAsin query parameters, and the action.
 */
package com.amazon.music.destination.parser;

import static com.amazon.music.destination.parser.ParserUtil.ASIN_REGEX;
import static com.amazon.music.destination.parser.ParserUtil.URL_PATH_SEPARATOR;
import static com.amazon.music.destination.parser.ParserUtil.WILDCARD;
import static com.amazon.music.destination.parser.ParserUtil.findSegmentAfter;
import static com.amazon.music.destination.parser.ParserUtil.getAction;
import static com.amazon.music.destination.parser.ParserUtil.getRefQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getStoryAsinQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getTagQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getTrackAsin;
import static com.amazon.music.destination.parser.ParserUtil.optional;

import android.net.Uri;

import com.amazon.music.destination.PlaylistDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class PlaylistDeeplinkParser implements DeeplinkParser<PlaylistDestination> {
    private static final String PLAYLISTS_SEGMENT = "playlists";

    @Override
    public PlaylistDestination parse(final Uri uri) {
        // The playlist id is the segment after the first "playlists", so "/playlists/B01/x" gives
        // "B01", and bare "/playlists" gives null.
        return new PlaylistDestination(
                findSegmentAfter(uri,PLAYLISTS_SEGMENT),
                getTrackAsin(uri),
                getAction(uri),
                getRefQueryParam(uri),
                getTagQueryParam(uri),
                getStoryAsinQueryParam(uri));
    }

    @Override
    public String getUrlRegex() {
        // Builds "/playlists(/[A-Za-z0-9]+)?(/.*)?", which accepts "/playlists", "/playlists/B01"
        // and "/playlists/B01/anything". Because the last group allows any tail, it also accepts
        // paths such as "/playlists/byme".
        return URL_PATH_SEPARATOR + PLAYLISTS_SEGMENT +
                optional(URL_PATH_SEPARATOR + ASIN_REGEX) +
                optional(URL_PATH_SEPARATOR + WILDCARD);
    }
}
