/*
 * Parses /artists/<id>/<name> links into an ArtistDestination. It combines the id and name from
 * the path with the target, action, ref, tag, experience id and story id, each read through
 * ParserUtil.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.ArtistDestination;
import com.amazon.music.destination.Target;
import com.amazon.music.destination.core.DeeplinkParser;

public class ArtistDeeplinkParser implements DeeplinkParser<ArtistDestination> {
    private static final String ARTISTS_SEGMENT = "artists";

    @Override
    public ArtistDestination parse(final Uri uri) {
        /**
         * ex: /artists/<id>/<name>?action=browseArtist&marketplaceId=<id>
         */
        final String artistId = ParserUtil.findSegmentAfter(uri, ARTISTS_SEGMENT);
        // The name lookup is keyed on the id value just found rather than on a fixed segment name,
        // so it relies on the id lookup running first. For /artists/B00X/SomeName the id is B00X
        // and the key for the name lookup is B00X.
        final String artistName = ParserUtil.findSegmentAfter(uri, artistId);
        final String encodedArtistName = null;
        final Target target = ParserUtil.getTarget(uri);
        final Action action = ParserUtil.getAction(uri);

        return new ArtistDestination(
                target,
                artistId,
                artistName,
                encodedArtistName,
                action,
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri),
                ParserUtil.getExperienceIdQueryParam(uri),
                ParserUtil.getStoryIdQueryParam(uri)
        );
    }

    @Override
    public String getUrlRegex() {
        // Same shape as the album pattern: an alphanumeric id after /artists/, then an optional
        // remainder that may hold the name.
        return "/" + ARTISTS_SEGMENT + "/" + "[A-Za-z0-9]+" + ParserUtil.optional("/.*");
    }
}
