/*
 * Parses shared user playlist deeplinks into a SharedUserPlaylistDestination from the last path
 * segment and the action, ref and tag query parameters.
 */
package com.amazon.music.destination.parser;

import static com.amazon.music.destination.parser.ParserUtil.URL_PATH_SEPARATOR;
import static com.amazon.music.destination.parser.ParserUtil.getAction;
import static com.amazon.music.destination.parser.ParserUtil.getLastSegment;
import static com.amazon.music.destination.parser.ParserUtil.getRefQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getTagQueryParam;

import android.net.Uri;

import com.amazon.music.destination.SharedUserPlaylistDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class SharedUserPlaylistDeeplinkParser implements DeeplinkParser<SharedUserPlaylistDestination> {
    final private static String USER_PLAYLISTS_SEGMENT = "user-playlists";

    @Override
    public SharedUserPlaylistDestination parse(final Uri uri) {
        // The id is the last path segment, so for "/user-playlists/abc" it is "abc".
        return new SharedUserPlaylistDestination(
                getLastSegment(uri),
                getAction(uri),
                getRefQueryParam(uri),
                getTagQueryParam(uri));
    }

    @Override
    public String getUrlRegex() {
        // "/user-playlists/[^/]*" allows exactly one segment after the root; that segment may be
        // empty, so "/user-playlists/" also matches.
        return URL_PATH_SEPARATOR + USER_PLAYLISTS_SEGMENT + "/[^/]*";
    }
}
