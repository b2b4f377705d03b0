/*
 * Turns a Uri whose path matches /tastes into a TastesDestination that carries only the ref and
 * tag query parameters, without reading any path segment.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.TastesDestination;
import com.amazon.music.destination.core.DeeplinkParser;

/**
 * Parses a tastes Uri of the format /tastes
 */
public class TastesDeeplinkParser implements DeeplinkParser<TastesDestination> {

    @Override
    public TastesDestination parse(final Uri uri) {
        return new TastesDestination(
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri));
    }

    @Override
    public String getUrlRegex() {
        return "/tastes";
    }
}
