/*
 * Builds a PlaylistByMeDestination from only the ref and tag query parameters of the Uri.
 */
package com.amazon.music.destination.parser;

import static com.amazon.music.destination.parser.ParserUtil.getRefQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getTagQueryParam;

import android.net.Uri;

import com.amazon.music.destination.PlaylistByMeDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class PlaylistByMeDestinationParser implements DeeplinkParser<PlaylistByMeDestination> {
    /**
     * The pattern has no wildcards, so a whole-string match accepts only this exact path.
     */
    private final String PLAYLIST_BY_ME_SEGMENT = "/playlists/byme";

    @Override
    public PlaylistByMeDestination parse(final Uri uri) {
        return new PlaylistByMeDestination(getRefQueryParam(uri), getTagQueryParam(uri));
    }

    @Override
    public String getUrlRegex() {
        return PLAYLIST_BY_ME_SEGMENT;
    }
}
