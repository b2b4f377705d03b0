/*
 * Builds an UpsellDestination from an /upsell Uri: ref and tag come from query parameters, reason
 * and source from the path segments, and the blocking flag from the Uri.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.UpsellDestination;
import com.amazon.music.destination.core.DeeplinkParser;

import java.util.List;

/**
 * Parses an upsell Uri.
 */
public class UpsellDeeplinkParser implements DeeplinkParser<UpsellDestination> {

    /** The part in the Uri that identifies that this is an Upsell */
    public static final String UPSELL_SEGMENT_NAME = "upsell";

    @Override
    public UpsellDestination parse(final Uri uri) {
        final List<String> path = uri.getPathSegments();
        return new UpsellDestination(ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri),
                ParserUtil.getUpsellReason(path),
                ParserUtil.getUpsellSource(path),
                ParserUtil.getUpsellIsBlocking(uri));
    }

    @Override
    public String getUrlRegex() {
        // Accepts /upsell alone or followed by any further path, so the reason and source segments
        // may be absent.
        return "/" + UPSELL_SEGMENT_NAME + ParserUtil.optional("/.*");
    }
}
