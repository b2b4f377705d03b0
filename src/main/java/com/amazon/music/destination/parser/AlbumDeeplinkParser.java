/*
 * Turns an album link such as /albums/<id>/<heroTrackId> into an AlbumDestination. The album id
 * comes from the path, keyed on the albums segment. The hero track, action, ref, tag and view type
 * are each read through their own ParserUtil helper.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.AlbumDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class AlbumDeeplinkParser implements DeeplinkParser<AlbumDestination> {
    private static final String ALBUM_SEGMENT = "albums";

    @Override
    public AlbumDestination parse(final Uri uri) {
        /**
         * ex: /albums/<id>/<heroTrackId>
         */
        final String albumId = ParserUtil.findSegmentAfter(uri, ALBUM_SEGMENT);

        return new AlbumDestination(
                albumId,
                ParserUtil.getTrackAsin(uri),
                ParserUtil.getAction(uri),
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri),
                ParserUtil.getViewTypeQueryParam(uri)
        );
    }

    @Override
    public String getUrlRegex() {
        // The id must be letters and digits only, so /albums/B0ABC12 fits but an id holding a
        // hyphen or underscore does not. Anything after a further slash goes into the optional
        // suffix.
        return "/" + ALBUM_SEGMENT + "/" + "[A-Za-z0-9]+" + ParserUtil.optional("/.*");
    }
}
