/*
 * Maps family-invite links to a FamilyInviteDestination that carries all query parameters plus the
 * ref and tag values.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.FamilyInviteDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class FamilyInviteDeeplinkParser implements DeeplinkParser<FamilyInviteDestination> {
    /**
     * By alternation precedence, the optional query group belongs only to the /family branch. The
     * two accepted shapes are /unlimited/family/invite, and /family with or without a query such
     * as ?x=1.
     */
    private static final String FAMILY_PATH_REGEX =
            "(/unlimited/family/invite)|(/family)(\\?.+)?";

    @Override
    public FamilyInviteDestination parse(final Uri uri) {
        return new FamilyInviteDestination(
                ParserUtil.getQueryParameters(uri),
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri));
    }

    @Override
    public String getUrlRegex() {
        return FAMILY_PATH_REGEX;
    }
}
