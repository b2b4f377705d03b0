/*
 * Maps /signup/playstore/<sku> links to an InAppPurchaseDestination. The sku comes from the path,
 * the schedule id from the query, and ref and tag are passed on as well.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.InAppPurchaseDestination;
import com.amazon.music.destination.core.DeeplinkParser;

/**
 * Deeplink uri handler for In-app-purchase Destination
 */

public class InAppPurchaseDeeplinkParser implements DeeplinkParser<InAppPurchaseDestination> {

    private static final String PlAYSTORE_SEGMENT = "playstore";
    private static final String SIGNUP_SEGMENT = "signup";

    @Override
    public InAppPurchaseDestination parse(final Uri uri) {
        // The sku lookup is keyed on playstore, not signup, because the sku segment sits after
        // playstore, which itself follows signup.
        final String sku = ParserUtil.findSegmentAfter(uri, PlAYSTORE_SEGMENT);
        return new InAppPurchaseDestination(
                sku,
                ParserUtil.getScheduleIdQueryParam(uri),
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri)
        );
    }
    @Override
    public String getUrlRegex() {
        // The escaped dot in the class lets skus such as music.monthly.v2 match, which the album
        // or artist id class would refuse.
        return "/" + SIGNUP_SEGMENT + "/" + PlAYSTORE_SEGMENT + "/" + "[A-Za-z0-9\\.]+" + ParserUtil.optional("/.*");
    }
}
