/*
 * Builds a RecommendedDestination from the ref and tag query parameters.
 */
package com.amazon.music.destination.parser;

import static com.amazon.music.destination.parser.ParserUtil.URL_PATH_SEPARATOR;
import static com.amazon.music.destination.parser.ParserUtil.getRefQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getTagQueryParam;

import android.net.Uri;

import com.amazon.music.destination.RecommendedDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class RecommendedDeeplinkParser implements DeeplinkParser<RecommendedDestination> {

    @Override
    public RecommendedDestination parse(final Uri uri) {
        return new RecommendedDestination(getRefQueryParam(uri), getTagQueryParam(uri));
    }

    @Override
    public String getUrlRegex() {
        // Literal "/recommended" with no wildcard, so only that exact path matches as a whole
        // string.
        return URL_PATH_SEPARATOR + "recommended";
    }
}
