/*
 * Turns personalized playlist deeplinks into a PersonalizedPlaylistsDestination holding the ref
 * and tag parameters, the segment after "pp" and the action parameter.
 */
package com.amazon.music.destination.parser;

import static com.amazon.music.destination.parser.ParserUtil.findSegmentAfter;
import static com.amazon.music.destination.parser.ParserUtil.getAction;
import static com.amazon.music.destination.parser.ParserUtil.getRefQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getTagQueryParam;

import android.net.Uri;

import com.amazon.music.destination.PersonalizedPlaylistsDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class PersonalizedPlaylistsDeeplinkParser implements DeeplinkParser<PersonalizedPlaylistsDestination> {
    /**
     * The pattern accepts "/playlists", "/playlists/" or "/playlists/pp/" followed by one or more
     * characters; for the first two, findSegmentAfter finds no "pp" and passes null.
     */
    private static final String PERSONALIZED_PLAYLISTS_TYPE_REGEX = "/playlists(/pp/.+|(/)|)";
    private static final String PERSONALIZED_PLAYLISTS_SEGMENT = "pp";

    @Override
    public PersonalizedPlaylistsDestination parse(final Uri uri) {
        return new PersonalizedPlaylistsDestination(
                getRefQueryParam(uri),
                getTagQueryParam(uri),
                findSegmentAfter(uri, PERSONALIZED_PLAYLISTS_SEGMENT),
                getAction(uri));
    }

    @Override
    public String getUrlRegex() {
        return PERSONALIZED_PLAYLISTS_TYPE_REGEX;
    }
}
