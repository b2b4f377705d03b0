/*
 * Builds an AmpDestination from a deep link under the amp path segment. The collection id is read
 * from the path segment after it, and the ref and tag come from query parameters; parse and
 * getUrlRegex share AMP_SEGMENT.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.AmpDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class AmpDeeplinkParser implements DeeplinkParser<AmpDestination> {
    private static final String AMP_SEGMENT = "amp";

    @Override
    public AmpDestination parse(final Uri uri) {
        /**
         * ex: /amp/<collectionId>; without an id the show list is opened.
         */
        return new AmpDestination(
                ParserUtil.findSegmentAfter(uri, AMP_SEGMENT),
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri)
        );
    }

    @Override
    public String getUrlRegex() {
        return "/" + AMP_SEGMENT + ParserUtil.optional("/.*");
    }
}
