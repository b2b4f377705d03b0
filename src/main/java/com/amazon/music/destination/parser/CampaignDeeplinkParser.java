/*
 * Turns /campaigns links into a CampaignDestination. It holds the path segments after campaigns,
 * the full set of query parameters, and the ref and tag values.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.CampaignDestination;
import com.amazon.music.destination.core.DeeplinkParser;

import java.util.List;

public class CampaignDeeplinkParser implements DeeplinkParser<CampaignDestination> {
    private static final String CAMPAIGN = "campaigns";
    /**
     * The group is optional, so a bare /campaigns matches as well as /campaigns/a/b. For the
     * latter, the segments after campaigns are handed on as a list.
     */
    private static final String CAMPAIGN_PATH_REGEX = "/campaigns(/.*)?";

    @Override
    public CampaignDestination parse(final Uri uri) {
        final List<String> pathSegmentList = ParserUtil.findSegmentsAfter(uri, CAMPAIGN);

        return new CampaignDestination(
                ParserUtil.getQueryParameters(uri),
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri),
                pathSegmentList
        );
    }

    @Override
    public String getUrlRegex() {
        return CAMPAIGN_PATH_REGEX;
    }
}
