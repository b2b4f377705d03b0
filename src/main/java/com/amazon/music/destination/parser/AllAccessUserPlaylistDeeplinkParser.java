/*
 * Builds an AllAccessUserPlaylistDestination from the action, ref and tag query values. Nothing is
 * read from the path itself.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.AllAccessUserPlaylistDestination;
import com.amazon.music.destination.core.DeeplinkParser;

/**
 * Deeplink uri handler for AllAccessUserPlaylistDestination
 */

public class AllAccessUserPlaylistDeeplinkParser implements DeeplinkParser<AllAccessUserPlaylistDestination> {

    /**
     * This one constant spans two path segments, joined by a slash.
     */
    private static final String ALL_ACCESS_USER_PLAYLISTS_SEGMENT = "user-playlists/aaup";

    @Override
    public AllAccessUserPlaylistDestination parse(final Uri uri) {
        /**
         * ex: /user-playlists/aaup
         */
        return new AllAccessUserPlaylistDestination(
                ParserUtil.getAction(uri),
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri)
        );
    }
    @Override
    public String getUrlRegex() {
        // The trailing .* accepts any continuation, so /user-playlists/aaup,
        // /user-playlists/aaup/x and even /user-playlists/aaupx all fit the pattern.
        return "/" + ALL_ACCESS_USER_PLAYLISTS_SEGMENT + ".*";
    }
}
