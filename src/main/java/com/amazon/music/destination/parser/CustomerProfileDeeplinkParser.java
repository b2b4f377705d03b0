/*
 * Maps /profiles/<id> links to a CustomerProfileDestination. It is built from the segment after
 * profiles plus the ref and tag values; the name segment in the example is not read here.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.CustomerProfileDestination;
import com.amazon.music.destination.core.DeeplinkParser;

/**
 * Deeplink uri handler for CustomerProfileDestination
 */

public class CustomerProfileDeeplinkParser implements DeeplinkParser<CustomerProfileDestination> {

    private static final String PROFILE_SEGMENT ="profiles";

    @Override
    public CustomerProfileDestination parse(final Uri uri) {
        /**
         * ex: /profiles/<id>/<name>
         */
        return new CustomerProfileDestination(
                ParserUtil.findSegmentAfter(uri, PROFILE_SEGMENT),
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri)
        );
    }

    @Override
    public String getUrlRegex() {
        // The id part is .+, which takes any characters, slashes included, rather than the
        // alphanumeric class other parsers use. So /profiles/abc-123/SomeName matches.
        return "/" + PROFILE_SEGMENT + "/" + ".+" + ParserUtil.optional("/.*");
    }
}
